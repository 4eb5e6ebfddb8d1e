/*
 * Listener for a generic OAuth provider sign-in that reports to a GenericIdpSignInHandler. On
 * success, the provider's a() value, the user, the OAuth credential and the new-user flag go to j.
 * On failure, the exception is mapped to a FirebaseUI failure resource and passed to h.
 */
package app.auth.firebase;

import com.firebase.ui.auth.FirebaseUiUserCollisionException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.UserCancellationException;
import com.firebase.ui.auth.data.remote.GenericIdpSignInHandler;
import com.firebase.ui.auth.util.FirebaseAuthError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;

public final class GenericIdpListener
implements OnSuccessListener,
OnFailureListener {
    /**
     * Both kinds take the same success path, and kind has no effect on failures.
     */
    public final int kind;
    public final GenericIdpSignInHandler mHandler;
    public final OAuthProvider mProvider;

    public GenericIdpListener(GenericIdpSignInHandler genericIdpSignInHandler, OAuthProvider oAuthProvider, int kind) {
        this.kind = kind;
        this.mHandler = genericIdpSignInHandler;
        this.mProvider = oAuthProvider;
    }

    @Override
    public void onFailure(Exception exception) {
        // Exceptions that are not FirebaseAuthException are forwarded unchanged. Auth exceptions
        // are checked in order: collision first, then web-context cancellation, then forwarded as
        // they are.
        if (exception instanceof FirebaseAuthException) {
            FirebaseAuthError fromException = FirebaseAuthError.fromException((FirebaseAuthException) exception);
            // Collision is tested on the exception type before the mapped error, so a collision is
            // never reported as a cancellation. Its c and b fields go into the FirebaseUI
            // collision exception together with the provider's a() value.
            if (exception instanceof FirebaseAuthUserCollisionException) {
                FirebaseAuthUserCollisionException firebaseAuthUserCollisionException = (FirebaseAuthUserCollisionException) exception;
                this.mHandler.h(Resource.forFailure(new FirebaseUiUserCollisionException(this.mProvider.a(), firebaseAuthUserCollisionException.c, firebaseAuthUserCollisionException.b)));
                return;
            }
            if (fromException == FirebaseAuthError.ERROR_WEB_CONTEXT_CANCELED) {
                this.mHandler.h(Resource.forFailure(new UserCancellationException(0)));
                return;
            }
            this.mHandler.h(Resource.forFailure(exception));
            return;
        }
        this.mHandler.h(Resource.forFailure(exception));
    }

    @Override
    public void onSuccess(Object o) {
        AuthResult authResult = (AuthResult) o;
        switch (this.kind) {
            case 0:
                // The credential is cast to OAuthCredential, so a result holding another
                // credential type fails with a ClassCastException.
                this.mHandler.j(this.mProvider.a(), authResult.getUser(), (OAuthCredential) authResult.getCredential(), authResult.getAdditionalUserInfo().isNewUser());
                return;
            default:
                this.mHandler.j(this.mProvider.a(), authResult.getUser(), (OAuthCredential) authResult.getCredential(), authResult.getAdditionalUserInfo().isNewUser());
                return;
        }
    }
}
