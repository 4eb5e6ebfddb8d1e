/*
 * Declares no navigation actions: the private constructor and empty companion leave nothing to
 * create or call.
 */
package com.brirero.brirero.scenes.home.catalog.details

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class BundleDetailsFragmentDirections private constructor() {
  companion object
}
