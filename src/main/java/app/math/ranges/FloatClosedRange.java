/*
 * Implements Kotlin's closed floating-point range for primitive floats, with both ends included.
 * The ends are stored unboxed and autoboxed only when the Comparable getters return them.
 */
package app.math.ranges;

import kotlin.ranges.ClosedFloatingPointRange;

// Closed range of floats; both endpoints belong to the range.
public final class FloatClosedRange implements ClosedFloatingPointRange {
    public final float start;
    public final float endInclusive;

    public FloatClosedRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public final boolean contains(Comparable comparable) {
        // Any Number is accepted and narrowed to float, so a double argument loses precision
        // before the comparison; NaN is never contained.
        float value = ((Number) comparable).floatValue();
        return value >= start && value <= endInclusive;
    }

    @Override
    public final Comparable getStart() {
        return start;
    }

    @Override
    public final Comparable getEndInclusive() {
        return endInclusive;
    }

    @Override
    public final boolean isEmpty() {
        // Written as a negation so that a NaN end makes the range empty: for 1f..NaN, 1f <= NaN is
        // false.
        return !(start <= endInclusive);
    }

    @Override
    public final boolean lessThanOrEquals(Comparable a, Comparable b) {
        // Compares as floats, so boxed values of mixed Number types can be ordered, after rounding
        // to float precision.
        return ((Number) a).floatValue() <= ((Number) b).floatValue();
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (other instanceof FloatClosedRange) {
            // All empty ranges are equal whatever their bounds, e.g. 2f..1f equals 5f..0f;
            // hashCode gives -1 for each of them to match.
            if (isEmpty() && ((FloatClosedRange) other).isEmpty()) {
                return true;
            }
            if (start == ((FloatClosedRange) other).start) {
                if (endInclusive == ((FloatClosedRange) other).endInclusive) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (31 * Float.hashCode(start) + Float.hashCode(endInclusive));
    }

    @Override
    public final String toString() {
        return start + ".." + endInclusive;
    }
}
