// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served: a sign-in
// kept in memory in this process, with no Google servers behind it.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class OAuthCredential extends AuthCredential {
    OAuthCredential(String provider, @Nullable String idToken, @Nullable String accessToken) {
        super(provider, idToken, accessToken);
    }
}
