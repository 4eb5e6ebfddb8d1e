/*
 * Declares a class that cannot be instantiated, with an empty companion object and no navigation
 * actions.
 */
package com.brirero.brirero.scenes.other.more

class MoreFragmentDirections private constructor() {
    companion object
}
