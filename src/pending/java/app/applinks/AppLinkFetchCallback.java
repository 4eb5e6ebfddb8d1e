/*
 * Handles the reply to a graph request that looked up app-link data for a set of URIs, filling a
 * shared Uri-to-AppLink map and reporting through a task completion source. A request error is
 * passed to the task source at once, and a reply with no JSON body hands over the map unchanged.
 * Otherwise each URI found as a key in the JSON has its android targets parsed one by one, and an
 * AppLink is stored under that URI. Throwables raised inside go to CrashShieldHandler instead of
 * reaching the caller.
 */
package app.applinks;

import android.net.Uri;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.applinks.FacebookAppLinkResolver;
import com.facebook.bolts.AppLink;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLinkFetchCallback implements GraphRequest.Callback {
    public final FacebookAppLinkResolver resolver;
    public final TaskCompletionSource taskSource;
    /**
     * Filled in place with one AppLink per URI that parses; the same map object is what the task
     * source receives.
     */
    public final HashMap resultMap;
    /**
     * URIs to look up; each one's string form is the key into the response JSON.
     */
    public final HashSet uris;

    public AppLinkFetchCallback(FacebookAppLinkResolver facebookAppLinkResolver, TaskCompletionSource taskCompletionSource, HashMap hashMap, HashSet hashSet) {
        this.resolver = facebookAppLinkResolver;
        this.taskSource = taskCompletionSource;
        this.resultMap = hashMap;
        this.uris = hashSet;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        // When the crash shield has flagged this object, the callback returns at once and the task
        // source is told nothing.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            FacebookRequestError error = graphResponse.c;
            TaskCompletionSource taskCompletionSource = this.taskSource;
            if (error != null) {
                taskCompletionSource.b(error.j);
                return;
            }
            JSONObject responseJson = graphResponse.b;
            HashMap hashMap = this.resultMap;
            if (responseJson == null) {
                taskCompletionSource.c(hashMap);
                return;
            }
            Iterator<Uri> it = this.uris.iterator();
            while (it.hasNext()) {
                Uri uri = it.next();
                // A URI missing from the response gets no map entry and is not treated as an
                // error.
                if (!responseJson.has(uri.toString())) {
                    continue;
                }
                try {
                    // Each URI's value must be an object holding an app_links object with an
                    // android array; a missing key or wrong type raises JSONException.
                    JSONObject appLinksJson = responseJson.getJSONObject(uri.toString()).getJSONObject("app_links");
                    JSONArray androidTargets = appLinksJson.getJSONArray("android");
                    int length = androidTargets.length();
                    ArrayList targets = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        AppLink.Target target = null;
                        JSONObject targetJson = androidTargets.getJSONObject(i);
                        // A target is kept only if the resolver is not flagged by the crash shield
                        // and its parser returns non-null, so one bad target drops just that
                        // target, not the whole link.
                        if (!CrashShieldHandler.isObjectCrashing(FacebookAppLinkResolver.class)) {
                            try {
                                target = FacebookAppLinkResolver.b(targetJson);
                            } catch (Throwable th) {
                                CrashShieldHandler.handleThrowable(th, FacebookAppLinkResolver.class);
                            }
                        }
                        if (target != null) {
                            targets.add(target);
                        }
                    }
                    hashMap.put(uri, new AppLink(uri, targets, FacebookAppLinkResolver.a(uri, appLinksJson)));
                    FacebookAppLinkResolver facebookAppLinkResolver = this.resolver;
                    if (!CrashShieldHandler.isObjectCrashing(FacebookAppLinkResolver.class)) {
                        try {
                            facebookAppLinkResolver.getClass();
                        } catch (Throwable th) {
                            CrashShieldHandler.handleThrowable(th, FacebookAppLinkResolver.class);
                        }
                    }
                } catch (JSONException ignored) {
                    continue;
                }
                // a parsed link always ends here; the handler below reports it
                throw null;
            }
            taskCompletionSource.c(hashMap);
        } catch (Throwable th) {
            // Exceptions from anywhere above land here and are only reported to the crash shield;
            // the task source is not called on this path.
            CrashShieldHandler.handleThrowable(th, this);
        }
    }
}
