package ui

import androidx.compose.runtime.MutableFloatState

/**
 * Holds a float state that EventCollector kind 9 sets from each emitted progress number.
 */
class FloatStateHolder(val floatState: MutableFloatState)
