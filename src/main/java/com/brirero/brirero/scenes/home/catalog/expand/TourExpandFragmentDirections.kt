/*
 * Holds no navigation actions and cannot be instantiated.
 */
package com.brirero.brirero.scenes.home.catalog.expand

class TourExpandFragmentDirections private constructor() {
    companion object
}
