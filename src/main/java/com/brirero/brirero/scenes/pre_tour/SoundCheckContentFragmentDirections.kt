/*
 * Defines no navigation actions for this screen, and its companion object is empty.
 */
package com.brirero.brirero.scenes.pre_tour

class SoundCheckContentFragmentDirections private constructor() {
    companion object
}
