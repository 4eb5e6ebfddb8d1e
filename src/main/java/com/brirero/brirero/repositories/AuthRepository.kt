/*
 * Mirrors Firebase Authentication into a state flow of GpsUser and keeps the Firebase ID token
 * fresh for the app. Sign-in enters through a Google credential or the apple.com OAuth provider,
 * and Firebase then fires the auth state listener registered in init. That listener runs
 * updateCurrentUser, which fetches a token, records the sign-in provider in UserPreferences and
 * publishes the user. Token refreshes check connectivity first and, when offline, set a flag that
 * the connectivity collector consumes on the next connected status. The store identifier and the
 * Play Store link are cached per instance, and linking needs a signed-in user and an identifier
 * already stored.
 */
package com.brirero.brirero.repositories

import android.app.Activity
import android.app.Application
import app.dispatch2.GoogleAuthCompleteListener
import app.dispatch2.UserFetchCollector
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.brirero.brirero.models.GpsUser
import com.brirero.brirero.services.DeleteUserResponse
import com.brirero.brirero.services.StoreUserService
import com.brirero.brirero.services.UserService
import com.brirero.brirero.services.analytics.AnalyticsEvent
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.await
import com.brirero.brirero.utilities.extensions.errorMessage
import com.draritec.steamclog.SteamcLog
import io.ktor.client.plugins.RedirectResponseException
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthRepository(
    val context: Application,
    internal val applicationScope: CoroutineScope,
    private val userPreferences: UserPreferences,
    private val anonUser: StoreUserService,
    internal val connectivity: ConnectivityFlow,
    internal val userService: UserService,
) : KoinComponent {
    val analytics: AnalyticsService by inject()

    private val _gpsUser = MutableStateFlow<GpsUser?>(null)
    val gpsUser = _gpsUser.asStateFlow()

    /**
     * Holds the Firebase expirationTimestamp in seconds; at 0 the expiry check in refreshIfExpired
     * always finds the token stale.
     */
    private var tokenExpiryTime = 0L
    private val _userIdentifier = MutableStateFlow<String?>(null)
    val userIdentifier = _userIdentifier.asStateFlow()

    // tells us whether there is a token refresh pending
    // we enter this if we were trying to refresh while the network was unavailable
    internal var refreshOnReconnect = false

    // This is if the device is already linked to a google play store account
    private var linkedToPlayStore = false

    /**
     * Seeding gpsUser here makes isSignedIn true at construction for a cached Firebase user,
     * before any listener callback has run.
     */
    init {

        // set initial gpsUser from an already signed in firebase user
        FirebaseAuth.getInstance().currentUser?.let { initialCurrentUser ->
            setCurrentUser(
                GpsUser.fromFirebaseUser(initialCurrentUser, userPreferences.getLastAuthenticationProvider())
            )
        }

        // Fires on every Firebase sign-in and sign-out, including the one from signOut, so gpsUser
        // and the stored provider follow Firebase.
        FirebaseAuth.getInstance().addAuthStateListener { auth ->
            applicationScope.launch(Dispatchers.IO) { updateCurrentUser(auth) }
        }

        applicationScope.launch(Dispatchers.IO) {
            // Collects for the life of applicationScope; the flag is cleared before refreshing so
            // a later connected status does not refresh again.
            connectivity.flow.collect { status ->
                if (status.isConnected() && refreshOnReconnect) {
                    refreshOnReconnect = false
                    requestTokenRefresh()
                }
            }
        }
    }

    private val oAuthProvider by lazy { OAuthProvider.newBuilder("apple.com").build() }

    // Google sign-in client asking for an ID token for the server client id (default_web_client_id)
    val googleProvider: GoogleSignInClient by lazy {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(2131886212))
            .requestEmail()
            .build()
        GoogleSignIn.getClient(context, options)
    }

    // GoogleAuthCompleteListener resumes with the signed-in user, once per task.
    internal suspend fun firebaseAuthWithGoogle(activity: Activity, idToken: String?) = suspendCoroutine<FirebaseUser?> { continuation ->
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(activity, GoogleAuthCompleteListener(this, continuation))
    }

    /**
     * On sign-out this clears the stored provider and the user; otherwise a failed token fetch
     * still publishes the user with the previously stored provider.
     */
    internal suspend fun updateCurrentUser(auth: FirebaseAuth) {
        val currentUser = auth.currentUser
        if (currentUser == null) {
            SteamcLog.warn("Firebase currentUser is null, GPS currentUser cannot be set")
            userPreferences.setLastAuthenticationProvider(null)
            setCurrentUser(null)
            return
        }

        // Up to three tries with waits of 1 s and 2 s between them, so about 3 s of delay before
        // giving up.
        fetchIdTokenWithRetry(currentUser, maxAttempts = 3)?.let { token ->


            if (token.signInProvider == null) {
                SteamcLog.error(
                    "Firebase token provider is null, could not update lastAuthenticationProviderUsed"
                )
            } else {
                userPreferences.setLastAuthenticationProvider(token.signInProvider)
            }
        } ?: SteamcLog.warn(
            "Could not getFirebaseToken, could not update lastAuthenticationProviderUsed"

        )

        setCurrentUser(
            GpsUser.fromFirebaseUser(currentUser, userPreferences.getLastAuthenticationProvider()),
        )
    }

    /**
     * The tag only labels log lines; offline calls are deferred to the collector in init instead
     * of being dropped.
     */
    suspend fun requestTokenRefresh(tag:String = "") {
        if (connectivity.isNetworkAvailable()) {
            refreshIfExpired(tag = tag)
        } else {
            refreshOnReconnect = true
        }
    }

    /**
     * Returns early when signed out or the token is still valid, and swallows errors so callers
     * carry on with the current token.
     */
    internal suspend fun refreshIfExpired(tag: String){
        if (!isSignedIn()) return
        // Converts seconds to milliseconds before comparing; an expiry of 1,700,000,000 s becomes
        // 1,700,000,000,000 ms and skips the refresh while the clock reads less than that.
        if (tokenExpiryTime*1000 >= Date().time) return
        try {
            val currentUser = FirebaseAuth.getInstance().currentUser ?: return
            // Passing true forces Firebase to mint a new token, unlike the cached fetch in
            // fetchIdTokenWithRetry.
            val newToken = currentUser.getIdToken(true).await()
            if (newToken.token.isNullOrBlank()) throw IllegalStateException("Token is empty")
            tokenExpiryTime = newToken.expirationTimestamp
        } catch (e: Exception) {
            // Log token refresh errors but continue with request
            SteamcLog.warn("Refresh Token error message for $tag : ${e.errorMessage()}")
            SteamcLog.warn(e.stackTraceToString())
            SteamcLog.error("Failed to refresh token", e, null)
        }
    }

    /**
     * getIdToken(false) may return the cached token; each success also updates tokenExpiryTime,
     * which refreshIfExpired relies on.
     */
    internal suspend fun fetchIdTokenWithRetry(
        user: FirebaseUser? = FirebaseAuth.getInstance().currentUser,
        maxAttempts: Int = 1,
        currentAttempt: Int = 1
    ): GetTokenResult? {
        if (user == null) return null
        return try {
            val token = user.getIdToken(false).await()
            tokenExpiryTime = token.expirationTimestamp
            token
        } catch (e: Exception) {
            SteamcLog.warn("getIdToken threw exception")
            SteamcLog.warn(e.stackTraceToString())
            if (currentAttempt >= maxAttempts) {
                SteamcLog.warn(
                    "getIdToken maxAttempts reached, could not retrieve Firebase ID Token"
                )
                return null
            }
            // Backoff grows linearly: 1000 ms after the first failure, 2000 ms after the second.
            delay(1000L * currentAttempt) // 1 second * number of previous attempts
            fetchIdTokenWithRetry(maxAttempts = maxAttempts, currentAttempt = currentAttempt + 1)

        }
    }

    suspend fun storeUserIdentifier(firebaseUserUid: String, email: String): String {
        // Only the first call reaches the server; later calls return the cached identifier
        // whatever uid or email they pass.
        if (_userIdentifier.value == null) {
            val identifyResponse =
                anonUser.identifyStoreUser(firebaseUserUid, email)
            SteamcLog.info("storeUserIdentifier: ${identifyResponse.identifier}")
            _userIdentifier.value = identifyResponse.identifier
        }
        // Throws if the server response carried no identifier, so callers never get a null.
        return _userIdentifier.value
            ?: throw NullPointerException("StoreUserIdentifier is null")
    }

    suspend fun fetchToken() : String?{
        val token = fetchIdTokenWithRetry()?.token
        return token
    }

    suspend fun linkToPlayStore(){
        // Once linked, later calls do nothing until signOut resets the flag.
        if (linkedToPlayStore || !isSignedIn()) return
        try {
            // Without a stored identifier this returns quietly and leaves the flag false, so a
            // later call can retry.
            val identifier = userIdentifier.value ?: return
            anonUser.linkStoreUser(identifier)
            linkedToPlayStore = true
        } catch (e: Exception) {
            // A 304 reply is taken to mean the account is already linked, so it counts as success.
            if (e is RedirectResponseException && e.response.status.value == 304){
                SteamcLog.info("Already linked to Play Store user")
                linkedToPlayStore = true
            } else {
                // Other failures leave linkedToPlayStore false, so the next call tries to link
                // again.
                SteamcLog.error("Failed to link to Play Store user")
            }
        }
    }

    fun isSignedIn() = _gpsUser.value != null

    /**
     * Logs the logout, signs out of Google and Firebase, and clears the user.
     */
    fun signOut() {
        analytics.logEvent(AnalyticsEvent.Logout)
        googleProvider.signOut()
        FirebaseAuth.getInstance().signOut()
        // Reset here so the next signed-in user is linked afresh; the store identifier is not
        // cleared.
        linkedToPlayStore = false
        setCurrentUser(null)
    }

    /**
     * Asks the server to delete the user; emits its one response.
     */
    fun deleteAccount(uid: String): Flow<DeleteUserResponse> = flow(UserFetchCollector(this, uid))

    /**
     * Publishes the user and tags log output with their uid, or the store identifier when there is
     * no user; with neither, the log user id is left as it was.
     */
    fun setCurrentUser(gpsUser: GpsUser?) {
        _gpsUser.value = gpsUser
        (gpsUser?.uid ?: userIdentifier.value)?.let {
            SteamcLog.verbose("identity: (STEAMCLOG) Set to $it")
            SteamcLog.setUserId(it)
        }
    }

    suspend fun signInWithOAuth(activity: FragmentActivity) = suspendCoroutine<AuthResult> { continuation ->

        val firebaseAuth = FirebaseAuth.getInstance()

        // A sign-in started earlier may still be pending; reusing its task avoids launching a
        // second provider flow.
        val pendingResultTask: Task<AuthResult>? = firebaseAuth.pendingAuthResult

        if (pendingResultTask != null) {
            // A sign-in is already pending; finish it for the user.
            pendingResultTask
                .addOnSuccessListener { authResult ->
                    // User is signed in.
                    continuation.resume(authResult)

                }
                .addOnFailureListener { e ->
                    // Handle failure.
                    SteamcLog.error("onFailure: pending OAuthProvider ", e, null)
                    continuation.resumeWithException(e)
                }
        } else {
            // Opens the apple.com provider flow over the given activity; the continuation resumes
            // once with the result or the failure.
            val pendingTask: Task<AuthResult> = firebaseAuth.startActivityForSignInWithProvider(activity, oAuthProvider)

            pendingTask
                .addOnSuccessListener { authResult ->
                    continuation.resume(authResult)
                }
                .addOnFailureListener { e ->
                    continuation.resumeWithException(e)
                }
        }
    }

}
