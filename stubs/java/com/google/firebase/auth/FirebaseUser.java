// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served: a sign-in
// kept in memory in this process, with no Google servers behind it.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A user of the stand-in. Its id tokens are unsigned JWTs (alg "none") whose claims name the uid,
 * the email and the provider of the last sign-in; each lasts an hour.
 */
public class FirebaseUser {
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final FirebaseAuth auth;
    private final String uid;
    @Nullable
    private final String email;
    @Nullable
    private final String displayName;
    @Nullable
    private final Uri photoUrl;
    private String signInProvider;
    @Nullable
    private GetTokenResult token;

    FirebaseUser(FirebaseAuth auth, String uid, @Nullable String email, @Nullable String displayName, @Nullable Uri photoUrl) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * The cached token while it is still valid, unless [forceRefresh]; a new one otherwise. Fails
     * once this user is no longer the signed-in one.
     */
    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Asked before taking this user's lock: signing in takes the two locks the other way round.
        if (auth.getCurrentUser() != this) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_TOKEN_EXPIRED",
                    "The user's credential is no longer valid. The user must sign in again."));
        }
        synchronized (this) {
            long now = System.currentTimeMillis() / 1000;
            if (forceRefresh || token == null || token.getExpirationTimestamp() <= now) {
                token = new GetTokenResult(mintToken(now), now + TOKEN_LIFETIME_SECONDS, signInProvider);
            }
            return Tasks.forResult(token);
        }
    }

    /** Adds the credential's account to this user; fails if it already belongs to another user. */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        return auth.link(this, credential);
    }

    synchronized void signedInWith(String provider) {
        if (!provider.equals(signInProvider)) {
            token = null;
        }
        signInProvider = provider;
    }

    private String mintToken(long now) {
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", "firebase-auth-stand-in")
                    .put("sub", uid)
                    .put("user_id", uid)
                    .put("iat", now)
                    .put("exp", now + TOKEN_LIFETIME_SECONDS)
                    .put("firebase", new JSONObject().put("sign_in_provider", signInProvider));
            if (email != null) {
                claims.put("email", email);
            }
            if (displayName != null) {
                claims.put("name", displayName);
            }
            return encode(header) + "." + encode(claims) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
