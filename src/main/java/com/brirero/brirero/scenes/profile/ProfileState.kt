/*
 * Three profile screen states; only SignedIn carries the user it shows.
 */
package com.brirero.brirero.scenes.profile

import com.brirero.brirero.models.GpsUser

sealed class ProfileState {
    class SignedIn (val user: GpsUser): ProfileState()
    object DeleteAccount: ProfileState()
    object NotSignedIn: ProfileState()
}
