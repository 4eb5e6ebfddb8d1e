// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served: a sign-in
// kept in memory in this process, with no Google servers behind it.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The credential being linked already belongs to another user. */
public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    @Nullable
    private final String email;
    @Nullable
    private final AuthCredential updatedCredential;

    FirebaseAuthUserCollisionException(@NonNull String errorCode, @NonNull String detailMessage,
            @Nullable String email, @Nullable AuthCredential updatedCredential) {
        super(errorCode, detailMessage);
        this.email = email;
        this.updatedCredential = updatedCredential;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}
