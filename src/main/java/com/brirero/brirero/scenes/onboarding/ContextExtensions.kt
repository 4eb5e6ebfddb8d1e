package com.brirero.brirero.scenes.onboarding

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * The colour a theme attribute resolves to in this context's theme.
 */
fun Context.getColorAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}
