/*
 * Callback for the Facebook Graph profile request that turns the response into a Resource for a
 * FacebookSignInHandler. A request error or missing JSON becomes a FirebaseUiException failure.
 * Otherwise the result is an IdpResponse for provider "facebook.com" built from the profile's
 * email, name and picture URL.
 */
package app.auth.firebase;

import android.net.Uri;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.data.remote.FacebookSignInHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileCallback
implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookSignInHandler mHandler;
    public final LoginResult mLoginResult;

    public FacebookProfileCallback(FacebookSignInHandler facebookSignInHandler, LoginResult loginResult) {
        this.mHandler = facebookSignInHandler;
        this.mLoginResult = loginResult;
    }

    @Override
    public void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        // The request error is checked before the JSON object, so an error is reported with its
        // own exception even when JSON is present.
        FacebookRequestError error = graphResponse.c;
        if (error != null) {
            FacebookException exception = error.j;
            this.mHandler.h(Resource.forFailure(new FirebaseUiException(4, exception)));
            return;
        }
        if (jSONObject == null) {
            this.mHandler.h(Resource.forFailure(new FirebaseUiException(4, "Facebook graph request failed")));
            return;
        }
        String str = null;
        String str2 = null;
        Uri uri = null;
        // Each field is read in its own try, so a missing field leaves only that value null; for
        // example, {"name":"Ann"} gives a null email, the name "Ann" and no photo.
        try {
            str = jSONObject.getString("email");
        } catch (JSONException unused) {
        }
        try {
            str2 = jSONObject.getString("name");
        } catch (JSONException unused2) {
        }
        try {
            // The URL sits at picture.data.url, and a missing level at any depth throws and leaves
            // uri null.
            uri = Uri.parse(jSONObject.getJSONObject("picture").getJSONObject("data").getString("url"));
        } catch (JSONException unused3) {
        }
        User.Builder userBuilder = new User.Builder("facebook.com", str);
        userBuilder.d = str2;
        userBuilder.e = uri;
        User user = userBuilder.a();
        IdpResponse.Builder responseBuilder = new IdpResponse.Builder(user);
        responseBuilder.c = this.mLoginResult.a.e;
        this.mHandler.h(Resource.forSuccess(responseBuilder.a()));
    }
}
