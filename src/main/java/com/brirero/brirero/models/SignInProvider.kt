/*
 * Maps a free-form provider string to one of three singleton sign-in providers, each carrying its
 * own display name.
 */
package com.brirero.brirero.models

import java.util.Locale

sealed class SignInProvider(val providerName: String) {
    object Google : SignInProvider("Google")
    object Apple : SignInProvider("Apple")
    object Unknown : SignInProvider("Unknown Provider")

    companion object {
        fun fromProviderString(providerString: String): SignInProvider {
            return when {
                // Matching is case-insensitive and by substring, and Google is checked first, so a
                // string containing both names resolves to Google.
                providerString.lowercase(Locale.US).contains("google") -> Google
                providerString.lowercase(Locale.US).contains("apple") -> Apple
                else -> Unknown
            }
        }
    }
}
