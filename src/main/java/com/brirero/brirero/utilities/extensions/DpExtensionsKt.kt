package com.brirero.brirero.utilities.extensions

import android.content.res.Resources

/** Convert from dp numbers into actual physical pixels. */
val Int.px: Int
    get() {
        // System resources ignore any app-level display overrides.
        val metrics = Resources.getSystem().displayMetrics
        val px = this * metrics.density
        // Truncates, e.g. 10 dp at density 2.625 is 26.25, giving 26 px.
        return px.toInt()
    }

/** Convert from physical pixels into dp numbers. */
val Int.todp: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        val dp = this / metrics.density
        return dp.toInt()
    }
