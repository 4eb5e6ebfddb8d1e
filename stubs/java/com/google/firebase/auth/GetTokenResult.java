// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served: a sign-in
// kept in memory in this process, with no Google servers behind it.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult {
    @Nullable
    private final String token;
    private final long expirationTimestamp;
    @Nullable
    private final String signInProvider;

    GetTokenResult(@Nullable String token, long expirationTimestamp, @Nullable String signInProvider) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.signInProvider = signInProvider;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    /** Seconds since the epoch. */
    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    @Nullable
    public String getSignInProvider() {
        return signInProvider;
    }
}
