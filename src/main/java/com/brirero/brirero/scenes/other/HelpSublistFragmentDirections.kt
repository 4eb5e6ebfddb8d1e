/*
 * Empty directions holder: the private constructor blocks instances and the companion adds
 * nothing.
 */
package com.brirero.brirero.scenes.other

class HelpSublistFragmentDirections private constructor() {
    companion object
}
