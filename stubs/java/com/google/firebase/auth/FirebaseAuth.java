// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served: a sign-in
// kept in memory in this process, with no Google servers behind it.
package com.google.firebase.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signed-in user and the accounts made in this process. An account is found by its
 * provider and the subject its credential names: the "sub" claim when the credential's id token is
 * a JWT, otherwise the token itself. Its uid is derived from those two, so the same credential
 * gives the same uid in every run. Auth state listeners are called on the main thread.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The listener is called once with the present state, and again on each sign-in and sign-out. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        Profile profile;
        try {
            profile = Profile.of(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(signIn(credential, profile));
    }

    /** No web sign-in runs in the background here, so none is ever pending. */
    @Nullable
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /**
     * Stands in for the provider's web sign-in: it finishes at once, as the one account this
     * provider has on the device. It is cancelled when the activity is finishing.
     */
    @NonNull
    public Task<AuthResult> startActivityForSignInWithProvider(@NonNull Activity activity, @NonNull OAuthProvider provider) {
        if (activity.isFinishing()) {
            return Tasks.forException(new FirebaseAuthWebException("ERROR_WEB_CONTEXT_CANCELED", "The web operation was canceled by the user"));
        }
        OAuthCredential credential = new OAuthCredential(provider.getProviderId(), null, null);
        return Tasks.forResult(signIn(credential, new Profile("web-account", null, null, null)));
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            currentUser = null;
        }
        notifyListeners();
    }

    private AuthResult signIn(AuthCredential credential, Profile profile) {
        String accountKey = credential.getProvider() + ":" + profile.subject;
        boolean isNewUser;
        FirebaseUser user;
        synchronized (this) {
            user = accounts.get(accountKey);
            isNewUser = user == null;
            if (isNewUser) {
                String uid = UUID.nameUUIDFromBytes(accountKey.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                user = new FirebaseUser(this, uid, profile.email, profile.displayName, profile.photoUrl);
                accounts.put(accountKey, user);
            }
            user.signedInWith(credential.getProvider());
            currentUser = user;
        }
        notifyListeners();
        return new AuthResult(user, credential, new AdditionalUserInfo(isNewUser));
    }

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        Profile profile;
        try {
            profile = Profile.of(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        String accountKey = credential.getProvider() + ":" + profile.subject;
        synchronized (this) {
            FirebaseUser owner = accounts.get(accountKey);
            if (owner != null && owner != user) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account.", profile.email, credential));
            }
            accounts.put(accountKey, user);
        }
        return Tasks.forResult(new AuthResult(user, credential, new AdditionalUserInfo(false)));
    }

    private void notifyListeners() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AuthStateListener listener : listeners) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    /** Who a credential names, read from its id token's claims when that token is a JWT. */
    private static final class Profile {
        final String subject;
        @Nullable
        final String email;
        @Nullable
        final String displayName;
        @Nullable
        final Uri photoUrl;

        Profile(String subject, @Nullable String email, @Nullable String displayName, @Nullable Uri photoUrl) {
            this.subject = subject;
            this.email = email;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }

        static Profile of(AuthCredential credential) throws FirebaseAuthException {
            String token = credential.idToken != null ? credential.idToken : credential.accessToken;
            if (token == null || token.isEmpty()) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired.");
            }
            JSONObject claims = claims(credential.idToken);
            if (claims == null || claims.optString("sub").isEmpty()) {
                return new Profile(token, null, null, null);
            }
            String picture = claims.optString("picture");
            return new Profile(claims.optString("sub"), optional(claims, "email"), optional(claims, "name"),
                    picture.isEmpty() ? null : Uri.parse(picture));
        }

        @Nullable
        private static JSONObject claims(@Nullable String idToken) {
            if (idToken == null) {
                return null;
            }
            String[] parts = idToken.split("\\.");
            if (parts.length < 2) {
                return null;
            }
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                return new JSONObject(new String(payload, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException e) {
                return null;
            }
        }

        @Nullable
        private static String optional(JSONObject claims, String name) {
            String value = claims.optString(name);
            return value.isEmpty() ? null : value;
        }
    }
}
