/*
 * Wraps a KType and forwards annotations, arguments, classifier and nullability to it unchanged,
 * changing only equality, hashing and text. Equality needs another KTypeWrapper with an equal
 * origin and then compares the Java classes of both classifiers, so it can hold only for
 * class-based types; hashCode uses the origin alone.
 */
package app.support

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

internal class KTypeWrapper(
    private val origin: KType,
) : KType {
    override val annotations: List<Annotation>
        get() = origin.annotations

    override val arguments: List<KTypeProjection>
        get() = origin.arguments

    override val classifier: KClassifier?
        get() = origin.classifier

    override val isMarkedNullable: Boolean
        get() = origin.isMarkedNullable

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Anything that is not a KTypeWrapper, including a bare KType, fails here because the safe
        // cast yields null.
        if (origin != (other as? KTypeWrapper)?.origin) return false
        val classifier = origin.classifier
        if (classifier is KClass<*>) {
            val otherClassifier = (other as? KType)?.classifier
            if (otherClassifier != null && otherClassifier is KClass<*>) {
                return classifier.java == otherClassifier.java
            }
        }
        return false
    }

    override fun hashCode(): Int = origin.hashCode()

    override fun toString(): String = "KTypeWrapper: $origin"
}
