// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging): the real one asks Google
// Play services on the device for the registration token, through a FirebaseApp, and Robolectric has neither,
// so no token ever comes. This class, earlier on the class path than the served one, gives this app process
// one token of its own. Only the members the app calls are here.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = "fcm-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The registration token, at once. */
    @NonNull
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
