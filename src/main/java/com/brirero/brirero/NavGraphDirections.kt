package com.brirero.brirero

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The global actions of the navigation graphs: sign in, and the account (profile) screen.
 */
class NavGraphDirections private constructor() {
    companion object {
        fun actionGlobalSignIn(): NavDirections = ActionOnlyNavDirections(R.id.action_global_sign_in)

        fun actionGlobalAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_global_account)
    }
}
