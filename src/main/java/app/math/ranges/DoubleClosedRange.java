/*
 * Implements Kotlin's closed floating-point range for primitive doubles, with both ends included.
 * The ends are stored unboxed and autoboxed only when the Comparable getters return them.
 */
package app.math.ranges;

import kotlin.ranges.ClosedFloatingPointRange;

// Closed range of doubles; both endpoints belong to the range.
public final class DoubleClosedRange implements ClosedFloatingPointRange {
    public final double start;
    public final double endInclusive;

    public DoubleClosedRange(double start, double endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public final boolean contains(Comparable comparable) {
        // Any Number is accepted and widened to double; NaN fails both comparisons, so it is never
        // contained.
        double value = ((Number) comparable).doubleValue();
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
        // Written as a negation so that a NaN end makes the range empty: for 1.0..NaN, 1.0 <= NaN
        // is false.
        return !(start <= endInclusive);
    }

    @Override
    public final boolean lessThanOrEquals(Comparable a, Comparable b) {
        // Compares as doubles, so boxed values of mixed Number types, such as an Integer and a
        // Double, can be ordered here.
        return ((Number) a).doubleValue() <= ((Number) b).doubleValue();
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (other instanceof DoubleClosedRange) {
            // All empty ranges are equal whatever their bounds, e.g. 2.0..1.0 equals 5.0..0.0;
            // hashCode gives -1 for each of them to match.
            if (isEmpty() && ((DoubleClosedRange) other).isEmpty()) {
                return true;
            }
            if (start == ((DoubleClosedRange) other).start) {
                if (endInclusive == ((DoubleClosedRange) other).endInclusive) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (31 * Double.hashCode(start) + Double.hashCode(endInclusive));
    }

    @Override
    public final String toString() {
        return start + ".." + endInclusive;
    }
}
