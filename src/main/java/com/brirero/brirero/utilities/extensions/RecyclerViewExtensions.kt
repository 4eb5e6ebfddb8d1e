package com.brirero.brirero.utilities.extensions

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import app.billing.SpacingItemDecoration

/** Adds spacing of the given dimension between the items, for the given orientation. */
fun RecyclerView.addSpacers(@DimenRes spacing: Int, orientation: Int) {
    addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(spacing), orientation))
}
