/*
 * One BroadcastReceiver serves several unrelated listeners: the type code fixed at construction
 * picks the onReceive branch, and target holds the listener that branch casts to its expected
 * class. The branches forward to a WorkManager constraint tracker, a Firebase messaging task, a
 * broadcast observer, Mixpanel event tracking, a network state dispatcher's handler, or an access
 * token observer. For type 1 the receiver is one-shot: registerConnectivityReceiver registers it,
 * and onReceive unregisters it and clears target once a() returns true.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.util.Log
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import app.auth.AccessTokenObserver
import app.network.NetworkStateDispatcher
import app.system.BroadcastObserver
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.internal.Utility
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.n_2
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mixpanel.android.util.MPLog
import org.json.JSONException
import org.json.JSONObject

/**
 * target is mutable because the type-1 branch clears it; any type outside 0 to 4 falls to the
 * access-token branch.
 */
class EventReceiver(var target: Any?, val type: Int) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (type) {
            0 -> if (intent != null) (target as BroadcastReceiverConstraintTracker).onBroadcastReceive(
                context!!,
                intent
            )
            1 -> {
                // A null target, as the no-argument constructor leaves it, makes this branch do
                // nothing.
                val task = target as n_2?
                // Connectivity has changed
                if (task != null) {
                    // While a() returns false, the receiver stays registered and waits for the
                    // next connectivity broadcast.
                    if (task.a()) {
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                        }
                        FirebaseMessaging.b(0L, target as n_2)
                        (target as n_2).c.d.unregisterReceiver(this)
                        // With target cleared, a broadcast still in flight after unregistering
                        // takes the null path above.
                        target = null
                    }
                }
            }
            // The observer learns only that a broadcast arrived; context and intent are not passed
            // on.
            2 -> {
                (target as BroadcastObserver).onBroadcast()
            }
            3 -> {
                // Each event_args extra becomes a JSON property; a value that JSONObject rejects
                // is logged and skipped, so the other properties are kept.
                val eventParams = JSONObject()
                val paramsBundle = intent!!.getBundleExtra("event_args")
                if (paramsBundle != null) {
                    for (s in paramsBundle.keySet()) {
                        try {
                            eventParams.put(s, paramsBundle.get(s))
                        } catch (e: JSONException) {
                            MPLog.e(
                                "MixpanelAPI.AL",
                                "failed to add key \"" + s + "\" to properties for tracking bolts event",
                                e
                            )
                        }
                    }
                }
                // A dollar sign is prefixed: event_name open gives $open, and a missing extra
                // gives $null.
                val eventName = "$" + intent.getStringExtra("event_name")
                val mixpanel = target as MixpanelAPI
                if (!mixpanel.f()) {
                    mixpanel.i(eventName, eventParams, false)
                }
            }
            4 -> {
                if (intent != null) {
                    val action = intent.action
                    val dispatcher = target as NetworkStateDispatcher
                    // An airplane-mode intent without a state extra is dropped; otherwise state is
                    // packed as 1 or 0 into arg1.
                    if ("android.intent.action.AIRPLANE_MODE" == action) {
                        if (intent.hasExtra("state")) {
                            val airplaneModeOn = if (intent.getBooleanExtra("state", false)) 1 else 0
                            val handler: Handler = dispatcher.handler
                            handler.sendMessage(handler.obtainMessage(10, airplaneModeOn, 0))
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE" == action) {
                        // Null when no default network is active; the value goes to the handler
                        // unchanged as the message object.
                        val activeNetworkInfo: NetworkInfo? =
                            (context!!.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                        val handler: Handler = dispatcher.handler
                        handler.sendMessage(handler.obtainMessage(9, activeNetworkInfo))
                    }
                }
            }
            else -> if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED" == intent!!.action) {
                // Other actions are ignored; either token may be null if its extra is absent.
                Utility.logd(AccessTokenTracker.b, "AccessTokenChanged")
                val oldAccessToken: AccessToken? = intent.getParcelableExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN")
                val newAccessToken: AccessToken? = intent.getParcelableExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN")
                (target as AccessTokenObserver).onCurrentAccessTokenChanged(oldAccessToken, newAccessToken)
            }
        }
    }

    constructor() : this(null, 1)
    /**
     * Type 5 has no when branch of its own, so it takes the else path.
     */
    constructor(target: AccessTokenObserver) : this(target, 5)
    constructor(target: NetworkStateDispatcher) : this(target, 4)

    fun registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        // The type-1 branch unregisters from the same object, pairing the two calls.
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (target as n_2).c.d.registerReceiver(this, intentFilter)
    }
}
