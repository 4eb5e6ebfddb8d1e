/*
 * Defines no navigation actions; the private constructor blocks instantiation.
 */
package com.brirero.brirero.scenes.home.catalog.search

class SearchFragmentDirections private constructor() {
  companion object {
  }
}
