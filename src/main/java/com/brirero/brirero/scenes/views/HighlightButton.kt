/*
 * Declares a FrameLayout subclass whose protected constructor passes null as context.
 */
@file:Suppress("NULL_FOR_NONNULL_TYPE")

package com.brirero.brirero.scenes.views

import android.widget.FrameLayout

class HighlightButton protected constructor() : FrameLayout(null)
