/*
 * Lists the four answers a drag callback can give and converts them to and from the ints exchanged
 * with native code.
 */
package com.rallevia.layers;

import shared.FragmentStartedBlock;

import app.text.PathStringHelpers;

public enum VectorElementDragResult {

    VECTOR_ELEMENT_DRAG_RESULT_IGNORE,


    VECTOR_ELEMENT_DRAG_RESULT_STOP,


    VECTOR_ELEMENT_DRAG_RESULT_MODIFY,


    VECTOR_ELEMENT_DRAG_RESULT_DELETE;


    /**
     * The index swigValue is used only if that constant carries the same value. A negative input
     * such as -1 skips that check, is scanned against every constant, and throws
     * IllegalArgumentException when none matches.
     */
    public static VectorElementDragResult swigToEnum(int swigValue) {
        VectorElementDragResult[] swigValues = VectorElementDragResult.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (VectorElementDragResult swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException(app.text.PathStringHelpers.formatClassString(swigValue, VectorElementDragResult.class, "No enum ", " with value "));
    }

    // values are taken in declaration order from a shared counter
    private VectorElementDragResult() {
        this.swigValue = FragmentStartedBlock.nextValue++;
    }

    /**
     * Returned as the drag result by the listener upcalls; it is read from FragmentStartedBlock's
     * counter, not from ordinal().
     */
    public final int swigValue;

}
