/*
 * Listener that feeds a SignInKickstarter from two kinds of task. When a credential request
 * completes, the retrieved credential goes to k, or its ApiException is handled. A sign-in's
 * success passes an IdpResponse and the AuthResult to j, and its failure goes to h as a failed
 * Resource.
 */
package app.auth.firebase;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.data.remote.SignInKickstarter;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class CredentialResolveListener
implements OnSuccessListener,
OnFailureListener,
OnCompleteListener {
    public final SignInKickstarter mKickstarter;

    public CredentialResolveListener(SignInKickstarter signInKickstarter) {
        this.mKickstarter = signInKickstarter;
    }

    @Override
    public void onComplete(Task task) {
        // getResult with ApiException.class rethrows a failure of that type into the catches
        // below. The ResolvableApiException catch must come first, because it is a subclass and
        // Java rejects a catch that can never be reached.
        try {
            this.mKickstarter.k(((CredentialRequestResult) ((CredentialRequestResponse) ((Task<CredentialRequestResponse>) task).getResult(ApiException.class)).a).getCredential());
            return;
        } catch (ResolvableApiException e) {
            // Status code 6 means the request needs a user resolution.
            if (e.getStatusCode() == 6) {
                this.mKickstarter.h(Resource.forFailure(new PendingIntentRequiredException(101, e.getStatus().c)));
            } else {
                this.mKickstarter.m();
            }
        } catch (ApiException e) {
            this.mKickstarter.m();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        this.mKickstarter.h(Resource.forFailure(exception));
    }

    @Override
    public void onSuccess(Object o) {
        AuthResult authResult = (AuthResult) o;
        // The IdpResponse user is built from the credential's provider id and the signed-in user's
        // email.
        this.mKickstarter.j(new IdpResponse.Builder(new User.Builder(authResult.getCredential().getProvider(), authResult.getUser().getEmail()).a()).a(), authResult);
    }
}
