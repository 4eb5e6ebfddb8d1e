/*
 * Implements Kotlin's open-end range for primitive floats: the start is included, the end
 * excluded, and all empty ranges compare equal.
 */
package app.math.ranges;

import kotlin.ranges.OpenEndRange;

// Range of floats that includes its start and excludes its end.
public final class FloatOpenRange implements OpenEndRange {
    public final float start;
    public final float endExclusive;

    public FloatOpenRange(float start, float endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public final boolean contains(Comparable comparable) {
        float value = ((Number) comparable).floatValue();
        // The strict upper bound makes 1f..<2f contain 1f but not 2f; the argument is narrowed to
        // float first.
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
        // Equal ends give an empty range, e.g. 3f..<3f, and a NaN at either end does too because
        // the comparison is false.
        return !(start < endExclusive);
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (other instanceof FloatOpenRange) {
            // Any two empty ranges are equal whatever their bounds; hashCode returns -1 for all of
            // them so that equal ranges hash alike.
            if (isEmpty() && ((FloatOpenRange) other).isEmpty()) {
                return true;
            }
            if (start == ((FloatOpenRange) other).start) {
                if (endExclusive == ((FloatOpenRange) other).endExclusive) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (31 * Float.hashCode(start) + Float.hashCode(endExclusive));
    }

    @Override
    public final String toString() {
        return start + "..<" + endExclusive;
    }
}
