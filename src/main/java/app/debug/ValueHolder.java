/*
 * Wraps one object reference, possibly null, in a final field set at construction.
 */
package app.debug;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object object) {
        this.value = object;
    }
}
