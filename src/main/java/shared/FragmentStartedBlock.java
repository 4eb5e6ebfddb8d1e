package shared;

/**
 * The counter that gives a SWIG enum of the map SDK its next value, in declaration order.
 */
public final class FragmentStartedBlock {
    public static int nextValue;
}
