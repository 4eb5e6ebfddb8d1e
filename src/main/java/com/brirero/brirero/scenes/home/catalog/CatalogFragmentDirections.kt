/*
 * The private constructor blocks instances, and the empty companion object gives extension members
 * a receiver.
 */
package com.brirero.brirero.scenes.home.catalog

class CatalogFragmentDirections private constructor() {
    companion object
}
