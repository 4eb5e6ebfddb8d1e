/*
 * An empty holder: its companion object defines no navigation actions leading out of the sublist
 * screen.
 */
package com.brirero.brirero.scenes.other.more

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class MoreSublistFragmentDirections {
    companion object
}
