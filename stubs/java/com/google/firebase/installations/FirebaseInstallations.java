// Stand-in for com.google.firebase.installations.FirebaseInstallations (firebase-installations): the real one
// needs a FirebaseApp, which the device's Firebase provider sets up from Google services settings and which
// Robolectric has not, and it registers the installation with Google's servers. This class, earlier on the
// class path than the served one, gives this app process one installation id of its own. Only the members
// the app calls are here.
package com.google.firebase.installations;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    private FirebaseInstallations() {
    }

    @NonNull
    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    /** The installation id, at once. */
    @NonNull
    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
