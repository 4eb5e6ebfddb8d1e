/*
 * Signed-in user profile, copied from a FirebaseUser together with the provider it signed in with.
 */
package com.brirero.brirero.models

import com.google.firebase.auth.FirebaseUser

data class GpsUser(
    val uid: String,
    val name: String?,
    val email: String?,
    val provider: SignInProvider
) {
    companion object {
        /**
         * Copies uid, display name and email as they are; a null providerName, or one
         * fromProviderString cannot map, becomes SignInProvider.Unknown.
         */
        fun fromFirebaseUser(
            firebaseUser: FirebaseUser,
            providerName: String?
        ): GpsUser {
            return GpsUser(
                uid = firebaseUser.uid,
                name = firebaseUser.displayName,
                email = firebaseUser.email,
                provider = if(providerName == null) SignInProvider.Unknown else SignInProvider.fromProviderString(providerName) ?: SignInProvider.Unknown
            )
        }
    }
}
