/*
 * Lists the three styles a drag point can have and converts them to and from the int values used
 * across the native boundary.
 */
package com.rallevia.layers;

import shared.SwigEnumCounter;

import app.text.PathStringHelpers;

public enum VectorElementDragPointStyle {

    VECTOR_ELEMENT_DRAG_POINT_STYLE_NORMAL,


    VECTOR_ELEMENT_DRAG_POINT_STYLE_VIRTUAL,


    VECTOR_ELEMENT_DRAG_POINT_STYLE_SELECTED;


    /**
     * Tries the constant at index swigValue first, which only hits when that constant holds the
     * same value, then scans every constant. With three constants, 7 fails the bounds check,
     * matches nothing in the scan, and throws IllegalArgumentException.
     */
    public static VectorElementDragPointStyle swigToEnum(int swigValue) {
        VectorElementDragPointStyle[] swigValues = VectorElementDragPointStyle.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (VectorElementDragPointStyle swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException(PathStringHelpers.formatClassString(swigValue, VectorElementDragPointStyle.class, "No enum ", " with value "));
    }

    // values are taken in declaration order from a shared counter
    private VectorElementDragPointStyle() {
        this.swigValue = SwigEnumCounter.nextValue++;
    }

    /**
     * The int sent to native code; it comes from the counter, so it need not equal ordinal().
     */
    public final int swigValue;

}
