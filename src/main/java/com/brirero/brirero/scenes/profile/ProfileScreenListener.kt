/*
 * Callbacks the profile screen items use to reach their hosting fragment.
 */
package com.brirero.brirero.scenes.profile

interface ProfileScreenListener {

    fun onSignOut()

    fun showActionBar(enable: Boolean)

    fun onPrivaterelayCardLinkClick()

    fun onTourCardLinkClick()
}
