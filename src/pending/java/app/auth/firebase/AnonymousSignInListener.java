/*
 * Listener for an anonymous sign-in task that reports the outcome to an AnonymousSignInHandler as
 * a Resource. A failure wraps the exception, and a success wraps an IdpResponse.
 */
package app.auth.firebase;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.data.remote.AnonymousSignInHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public final class AnonymousSignInListener
implements OnSuccessListener,
OnFailureListener {
    public final AnonymousSignInHandler mHandler;

    public AnonymousSignInListener(AnonymousSignInHandler anonymousSignInHandler) {
        this.mHandler = anonymousSignInHandler;
    }

    @Override
    public void onFailure(Exception exception) {
        this.mHandler.h(Resource.forFailure(exception));
    }

    @Override
    public void onSuccess(Object o) {
        AuthResult authResult = (AuthResult) o;
        // The response's user has provider id "anonymous" and no email; the new-user flag read
        // here is stored in the builder field e before building.
        boolean newUser = authResult.getAdditionalUserInfo().isNewUser();
        IdpResponse.Builder builder = new IdpResponse.Builder(new User.Builder("anonymous", null).a());
        builder.e = newUser;
        this.mHandler.h(Resource.forSuccess(builder.a()));
    }
}
