/*
 * Replaces the view's layoutParams with new ConstraintLayout params that fill the parent, which
 * drops any earlier constraints or margins. The left and right margins come from dimen_24dp,
 * converted to pixels and truncated.
 */
package com.brirero.brirero.utilities.extensions

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.brirero.brirero.R

/**
 * Set and override view size params for car-related UI
 */

fun View.setCarMargins() {
    layoutParams =
        ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .apply {
                val horizontalOffset = resources.getDimension(R.dimen.dimen_24dp).toInt()

                setMargins(horizontalOffset, 0, horizontalOffset, 0)
            }
}
