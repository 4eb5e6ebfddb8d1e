/*
 * Receives the typed code when the user submits it from the redemption view.
 */
package com.brirero.brirero.scenes.views

interface CodeRedemptionDelegate {
    fun submitCode(code: String)
}
