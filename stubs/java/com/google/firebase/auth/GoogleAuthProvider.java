// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served: a sign-in
// kept in memory in this process, with no Google servers behind it.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential("google.com", idToken, accessToken);
    }
}
