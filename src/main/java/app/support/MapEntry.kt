/*
 * An immutable Map.Entry pair that equals only another MapEntry with an equal key and value.
 */
package app.support

internal class MapEntry(
    override val key: Any?,
    override val value: Any?,
) : Map.Entry<Any?, Any?> {
    override fun equals(other: Any?): Boolean = this === other || (other is MapEntry && key == other.key && value == other.value)

    override fun hashCode(): Int {
        // A null key or value counts as 0; key hash 2 and value hash 5 give 2*31+5 = 67.
        val keyHash = key?.hashCode() ?: 0
        return keyHash * 31 + (value?.hashCode() ?: 0)
    }

    override fun toString(): String = "MapEntry(key=$key, value=$value)"
}
