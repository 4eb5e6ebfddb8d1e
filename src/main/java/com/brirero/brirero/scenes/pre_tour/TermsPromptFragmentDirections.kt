/*
 * Declares no navigation actions, only a private constructor and an empty companion.
 */
package com.brirero.brirero.scenes.pre_tour

class TermsPromptFragmentDirections private constructor() {
    companion object
}
