package com.brirero.brirero.scenes.home.catalog.details

/**
 * Has no navigation actions: the companion is empty and the private constructor blocks instances.
 */
class TourDetailsNavigationFragmentDirections private constructor() {
  companion object {
  }
}
