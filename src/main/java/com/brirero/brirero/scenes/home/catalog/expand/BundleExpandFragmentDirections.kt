/*
 * Declares no navigation actions; the private constructor keeps it from being instantiated.
 */
package com.brirero.brirero.scenes.home.catalog.expand

class BundleExpandFragmentDirections private constructor() {
  companion object
}
