/*
 * Implements Kotlin's open-end range for primitive doubles: the start is included, the end
 * excluded, and all empty ranges compare equal.
 */
package app.math.ranges;

import kotlin.ranges.OpenEndRange;

// Range of doubles that includes its start and excludes its end.
public final class DoubleOpenRange implements OpenEndRange {
    public final double start;
    public final double endExclusive;

    public DoubleOpenRange(double start, double endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public final boolean contains(Comparable comparable) {
        double value = ((Number) comparable).doubleValue();
        // The strict upper bound makes 1.0..<2.0 contain 1.0 but not 2.0; NaN is never contained.
        return value >= start && value < endExclusive;
    }

    @Override
    public final Comparable getStart() {
        return start;
    }

    @Override
    public final Comparable getEndExclusive() {
        return endExclusive;
    }

    @Override
    public final boolean isEmpty() {
        // Equal ends give an empty range, e.g. 3.0..<3.0, and a NaN at either end does too because
        // the comparison is false.
        return !(start < endExclusive);
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (other instanceof DoubleOpenRange) {
            // Any two empty ranges are equal whatever their bounds; hashCode returns -1 for all of
            // them so that equal ranges hash alike.
            if (isEmpty() && ((DoubleOpenRange) other).isEmpty()) {
                return true;
            }
            if (start == ((DoubleOpenRange) other).start) {
                if (endExclusive == ((DoubleOpenRange) other).endExclusive) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (31 * Double.hashCode(start) + Double.hashCode(endExclusive));
    }

    @Override
    public final String toString() {
        return start + "..<" + endExclusive;
    }
}
