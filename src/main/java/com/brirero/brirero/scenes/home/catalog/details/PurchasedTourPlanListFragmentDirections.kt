/*
 * Declares no navigation actions: it has only a private constructor and an empty companion.
 */
package com.brirero.brirero.scenes.home.catalog.details

class PurchasedTourPlanListFragmentDirections private constructor() {
    companion object
}
