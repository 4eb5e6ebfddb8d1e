/*
 * Routes many unrelated callback interfaces through one class: each instance holds an integer kind
 * and two captured values, target and arg, and every override casts those values to the types its
 * case expects. Interfaces that serve several purposes (task completion, success, failure,
 * continuation and the Sentry consumer) switch on kind, and their else branch takes every kind not
 * listed. The other overrides ignore kind and depend only on what target and arg hold. Callers
 * must therefore build each instance with a kind, target and arg that match one case's casts, as
 * the secondary constructor does for ANR reporting.
 */
package app.dispatch4

import app.auth.firebase.CredentialResolveListener
import app.callbacks.IndexedContinuation
import app.executors.IndexedExecutor
import app.requests.RequestTracker
import app.textlinks.NoLayoutPlacement
import app.textlinks.NoRangePlacement
import app.textlinks.RectPlacement

import android.animation.Animator
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem

import androidx.activity.result.IntentSenderRequest
import androidx.collection.ArrayMap
import androidx.collection.SparseArrayCompat
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.roundToIntRect
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController
import androidx.navigation.fragment.NavHostFragment

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.internal.PlatformServiceClient
import com.facebook.internal.Utility
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.`GetTokenLoginMethodHandler$complete$1`
import com.facebook.login.LoginClient
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.model.FlowParameters
import com.firebase.ui.auth.data.model.IntentRequiredException
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.data.model.User
import com.firebase.ui.auth.data.remote.GenericIdpAnonymousUpgradeLinkingHandler
import com.firebase.ui.auth.data.remote.ProfileMerger
import com.firebase.ui.auth.data.remote.SignInKickstarter
import com.firebase.ui.auth.ui.email.CheckEmailHandler
import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity
import com.firebase.ui.auth.util.GoogleApiUtils
import com.firebase.ui.auth.util.data.EmailLinkPersistenceManager
import com.firebase.ui.auth.util.data.ProviderUtils
import com.firebase.ui.auth.util.data.TaskFailureLogger
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler
import com.firebase.ui.auth.viewmodel.email.EmailProviderResponseHandler
import com.firebase.ui.auth.viewmodel.email.RecoverPasswordHandler
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.brirero.brirero.scenes.BaseActivity

import io.sentry.EnvelopeSender
import io.sentry.IHub
import io.sentry.ITransaction
import io.sentry.JsonObjectReader
import io.sentry.OutboxSender
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.android.core.ANRWatchDog
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.AppState
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.cache.AndroidEnvelopeCache
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.core.n_2
import io.sentry.android.core.p_2
import io.sentry.exception.ExceptionMechanismException
import io.sentry.hints.Retryable
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.l_2
import io.sentry.protocol.Mechanism
import io.sentry.util.HintUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * One object serving many callback interfaces; [kind] selects the behaviour,
 * [target] and [arg] hold the captured values.
 */
class CallbackDispatcher(val kind: Int, val target: Any?, val arg: Any?) : FileDownloadTask.Callback,
    OnFailureListener, Deferred.DeferredHandler<Any?>, PlatformServiceClient.CompletedListener,
    TextRangeScopeMeasurePolicy, OnSuccessListener<Any?>, OnCompleteListener<Any?>, Continuation<Any?, Any?>,
    CancellationSignal.OnCancelListener, NavigationBarView.OnItemReselectedListener, HintUtils.SentryConsumer<Any>, l_2,
    ANRWatchDog.ANRListener, ScopeCallback, io.sentry.instrumentation.file.a_2<Any?> {
    /**
     * Stores the model from arg and the downloaded file on the handler before running its
     * onPostExecute, so that callback sees both fields already set; a handler without
     * onPostExecute just keeps the values.
     */
    override fun onComplete(file: File) {
        val taskHandler = target as ModelTaskHandler
        // The nullable cast lets a null arg clear the handler's model instead of failing.
        taskHandler.model = arg as Model?
        taskHandler.ruleFile = file
        val onPostExecute = taskHandler.onPostExecute
        if (onPostExecute == null) return
        onPostExecute.run()
    }

    /**
     * Handles task completion for kinds 9, 10 and 13; every other kind falls to the else branch
     * and is treated as a password-recovery handler.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            9 -> {
                val model = target as CheckEmailHandler
                if (task.isSuccessful) {
                    // The task's string result and the captured arg string are the two values
                    // given to User.Builder, and only a successful task reaches this line.
                    model.h(Resource.forSuccess(User.Builder(task.result as String?, arg as String?).a()))
                } else {
                    model.h(Resource.forFailure(task.exception))
                }
            }
            // Kind 10 passes the captured intent to the service's a method whatever the task's
            // outcome.
            10 -> {
                val serviceConstant = EnhancedIntentService.a
                (target as EnhancedIntentService).a(arg as Intent?)
            }
            // Kind 13 emits only failures, chosen by two facts: a successful task with a non-empty
            // arg email gives code 10, a successful task with a null or empty email gives 9, and a
            // failed task gives 7.
            13 -> {
                val model = target as EmailLinkSignInHandler
                if (task.isSuccessful) {
                    val email = arg as String?
                    if (!TextUtils.isEmpty(email)) {
                        model.h(Resource.forFailure(FirebaseUiException(10)))
                    } else {
                        model.h(Resource.forFailure(FirebaseUiException(9)))
                    }
                } else {
                    model.h(Resource.forFailure(FirebaseUiException(7)))
                }
            }
            else -> {
                // On success the captured arg string is emitted, not the task's result, and on
                // failure the task's own exception is passed on.
                val model = target as RecoverPasswordHandler
                model.h(if (task.isSuccessful) Resource.forSuccess(arg as String?) else Resource.forFailure(task.exception))
            }
        }
    }

    /**
     * Consumes a Sentry hint: kind 23 deletes a captured envelope file, kind 25 hands off to
     * OutboxSender, and any other kind writes the ANR marker file.
     */
    override fun accept(o: Any) {
        when (kind) {
            // The file is deleted only when the hint is not marked for retry, so a retried
            // envelope stays on disk for a later attempt.
            23 -> {
                val file = arg as File
                val retryable = o as Retryable
                val sender = target as EnvelopeSender
                val retry = retryable.isRetry
                val logger = sender.e
                if (!retry) {
                    try {
                        if (!file.delete()) {
                            // A failed delete is logged rather than thrown, so the consumer always
                            // finishes normally.
                            logger.log(SentryLevel.ERROR, "Failed to delete '%s' %s", file.absolutePath, "after trying to capture it")
                        }
                    } catch (error: Throwable) {
                        logger.log(SentryLevel.ERROR, error, "Failed to delete '%s' %s", file.absolutePath, "after trying to capture it")
                    }
                    logger.log(SentryLevel.DEBUG, "Deleted file %s.", file.absolutePath)
                } else {
                    logger.log(SentryLevel.INFO, "File not deleted since retry was marked. %s.", file.absolutePath)
                }
            }
            // Kind 25 delegates all work to OutboxSender.a, passing the captured sender, the file
            // and the hint.
            25 -> {
                val file = arg as File?
                val retryable = o as Retryable
                OutboxSender.a(target as OutboxSender?, file, retryable)
            }
            else -> {
                // Any other kind persists the hint's timestamp. The first log message goes through
                // the options in arg, while later messages use the options held by the cache
                // itself.
                val hint = o as AnrV2Integration.AnrV2Hint
                val lastAnrReport = AndroidEnvelopeCache.LAST_ANR_REPORT
                val cache = target as AndroidEnvelopeCache
                val timestamp = hint.d
                val logger = (arg as SentryAndroidOptions).logger
                val debug = SentryLevel.DEBUG
                logger.log(debug, "Writing last reported ANR marker with timestamp %d", timestamp)
                val options = cache.a
                val cacheDirPath = options.cacheDirPath
                // Without a cache directory nothing is written and the event is logged only at
                // debug level.
                if (cacheDirPath == null) {
                    options.logger.log(debug, "Cache dir path is null, the ANR marker will not be written")
                } else {
                    val markerFile = File(cacheDirPath, "last_anr_report")
                    try {
                        // FileOutputStream truncates an existing file, so the marker holds only
                        // the latest timestamp, written as decimal text (a timestamp of 12345
                        // becomes the five characters "12345"); use closes the stream even when
                        // the write fails.
                        FileOutputStream(markerFile).use { stream ->
                            stream.write(timestamp.toString().toByteArray(io.sentry.cache.a_2.e))
                            stream.flush()
                        }
                    } catch (error: Throwable) {
                        options.logger.log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", error)
                    }
                }
            }
        }
    }

    /**
     * Tries reader.m first, then reader.l if that throws, then reader.n; only an exception from
     * the last call reaches the caller.
     */
    override fun b(): Any? {
        val reader = arg as JsonObjectReader
        return try {
            reader.m()
        } catch (firstError: Exception) {
            try {
                reader.l()
            } catch (secondError: Exception) {
                reader.n()
            }
        }
    }

    /**
     * Returns whatever read gives for the captured byte array, and an IOException from it
     * propagates to the caller of call.
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        return (target as SentryFileInputStream).a.read(arg as ByteArray)
    }

    /**
     * Completes a token fetch. It first detaches the client from the handler in both directions
     * and reports background processing stopped, then decides among three outcomes: finishing
     * through x, continuing through y, or starting an asynchronous Graph request.
     */
    override fun completed(bundle: Bundle?) {
        val handler = target as GetTokenLoginMethodHandler
        val request = arg as LoginClient.Request
        val tokenClient = handler.c
        if (tokenClient != null) {
            // Both links are cleared so neither the client nor the handler still refers to the
            // other once the result has arrived.
            tokenClient.c = null
        }
        handler.c = null
        val stoppedListener = handler.l().e
        // Stopped is reported before any branching, even though the missing-user-id path below
        // reports started again.
        stoppedListener?.onBackgroundProcessingStopped()
        // A null bundle skips every check and goes straight to x.
        if (bundle != null) {
            val grantedPermissions: List<String> =
                bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS") ?: emptyList()
            val requestedPermissions: Set<String> = request.b ?: emptySet()
            val idToken = bundle.getString("com.facebook.platform.extra.ID_TOKEN")
            // This runs before the permission comparison, so requesting openid without receiving
            // an ID token ends the flow even when every permission was granted.
            if (requestedPermissions.contains("openid") && (idToken == null || idToken.isEmpty())) {
                handler.l().x()
                return
            }
            // Only when every requested permission appears in the granted list does the flow go on
            // to the user id.
            if (grantedPermissions.containsAll(requestedPermissions)) {
                val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
                if (userId == null || userId.isEmpty()) {
                    val startedListener = handler.l().e
                    startedListener?.onBackgroundProcessingStarted()
                    // A bundle with no user id must still carry an access token, otherwise an
                    // IllegalStateException is thrown here.
                    val tokenString = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN") ?: throw IllegalStateException("Required value was null.")
                    // The flow goes on inside the Graph request's callback, which receives the
                    // bundle, handler and request, so this method returns at once.
                    Utility.getGraphMeRequestWithCacheAsync(tokenString,
                        `GetTokenLoginMethodHandler$complete$1`(bundle, handler, request))
                    return
                }
                handler.y(request, bundle)
            } else {
                // Permissions that were requested but not granted
                val newPermissions: MutableSet<String> = HashSet()
                // Builds the set of requested permissions that were not granted: requesting
                // {email, public_profile} while granted [public_profile] gives {email}, logged as
                // "email".
                val iterator = requestedPermissions.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val permission = iterator.next()
                    if (!grantedPermissions.contains(permission)) {
                        newPermissions.add(permission)
                    }
                }
                // Because containsAll was false, at least one requested permission is missing, so
                // this set holds one or more entries here.
                if (!newPermissions.isEmpty()) {
                    handler.i("new_permissions", TextUtils.join(",", newPermissions))
                }
                // The request's permission set is replaced by only the ungranted ones before the
                // flow is ended through x.
                request.b = newPermissions
                handler.l().x()
            }
        } else {
            handler.l().x()
        }
    }

    /**
     * Passes the same provider to target first and then to arg, so arg's handler runs only after
     * target's handler returns without throwing.
     */
    override fun handle(provider: Provider<Any?>) {
        (target as Deferred.DeferredHandler<Any?>).handle(provider)
        (arg as Deferred.DeferredHandler<Any?>).handle(provider)
    }

    /**
     * Measures a link range in laid-out text; before any layout result exists, or when the range
     * cannot be resolved against it, a zero size is returned with a marker placement for that
     * case.
     */
    override fun measure(scope: TextRangeLayoutMeasureScope): TextRangeLayoutMeasureResult {
        val layoutResult = (target as TextLinkScope).a.value as TextLayoutResult?
        if (layoutResult == null) {
            return TextRangeLayoutMeasureResult(
                0, 0, NoLayoutPlacement.INSTANCE)
        }
        val range = TextLinkScope.c(arg as AnnotatedString.Range<LinkAnnotation>, layoutResult)
        if (range == null) {
            return TextRangeLayoutMeasureResult(0, 0,
                NoRangePlacement.INSTANCE)
        }
        // The path's bounding box is rounded to whole integer pixels, and that rounded rectangle
        // supplies both the reported size and the placement.
        val path = layoutResult.k(range.b, range.c)
        val bounds = path.getBounds()
        val rect = bounds.roundToIntRect()
        val width = rect.c()
        val height = rect.a()
        return TextRangeLayoutMeasureResult(width, height, RectPlacement(rect))
    }

    /**
     * Turns a watchdog ANR into an error-level Sentry event and captures it through the hub held
     * in target, with a hint that records whether the app was in the background.
     */
    override fun onAppNotResponding(anr: p_2) {
        val options = arg as SentryAndroidOptions
        options.logger.log(io.sentry.SentryLevel.INFO, "ANR triggered with message: %s", anr.message)
        val appState = AppState.getInstance()
        // Comparing TRUE against the state value treats null as foreground.
        val background = java.lang.Boolean.TRUE == appState.a
        // With a timeout of 5000 ms in the background, the message becomes "Background ANR for at
        // least 5000 ms.".
        var message = "ANR for at least " + options.anrTimeoutIntervalMillis + " ms."
        if (background) message = "Background " + message

        // The new error takes the rebuilt message but keeps anr.a from the original.
        val error = p_2(message, anr.a)
        val mechanism = Mechanism()
        mechanism.a = "ANR"
        val exception = ExceptionMechanismException(mechanism, error, error.a, true)
        val event = io.sentry.SentryEvent(exception)
        event.v = SentryLevel.ERROR
        // The same background flag that shaped the message goes into the hint, so the two always
        // agree.
        val anrHint = n_2(background)
        val hint = HintUtils.createWithTypeCheckHint(anrHint)
        (target as IHub).captureEvent(event, hint)
    }

    /**
     * Ends the captured animator when its fragment operation is cancelled, then logs the
     * cancellation.
     */
    override fun onCancel() {
        val operation = arg as SpecialEffectsController.Operation
        (target as Animator).end()
        // Level 2 equals Log.VERBOSE, the level at which the message below is written.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
        }
    }

    /**
     * Kind 1 reports failures to a Result callback, offering a resolution first where one exists;
     * any other kind is a sign-in kickstarter cleaning up a rejected saved credential.
     */
    override fun onFailure(exc: Exception) {
        when (kind) {
            1 -> {
                val activity = target as BaseActivity
                val callback = arg as (Result<Any?>) -> Unit
                // For a resolvable error the resolution intent is launched, and the callback is
                // stored on the activity only after the launch returns, so a launch that throws
                // never leaves a stored callback.
                if (exc is ResolvableApiException) {
                    try {
                        val launcher = activity.resolutionLauncher
                        val resolution = exc.status.c
                        val request = IntentSenderRequest.Builder(resolution).a()
                        launcher.launch(request, null)
                        activity.resolutionCallback = callback
                    } catch (sendError: IntentSender.SendIntentException) {
                        // The callback gets the send error immediately rather than waiting for a
                        // resolution result that will not come.
                        callback.invoke(Result.failure(sendError))
                    }
                } else {
                    callback.invoke(Result.failure(exc))
                }
            }
            else -> {
                val kickstarter = target as SignInKickstarter
                // Only invalid-user and invalid-credential errors trigger deletion of the captured
                // credential; the deletion task is not awaited.
                if (exc is FirebaseAuthInvalidUserException || exc is FirebaseAuthInvalidCredentialsException) {
                    // The !! throws if no credentials client is returned for the kickstarter's
                    // application.
                    val credentialsClient = GoogleApiUtils.getCredentialsClient(kickstarter.e())!!
                    val credentialsApi = Auth.CredentialsApi
                    val client = credentialsClient.asGoogleApiClient()
                    val deleteResult = credentialsApi.delete(client, arg as Credential?)
                    PendingResultUtil.toVoidTask(deleteResult)
                }
                // Every failure, with or without a deletion, ends by calling the kickstarter's m.
                kickstarter.m()
            }
        }
    }

    /**
     * On reselection, maps the item id to a fragment tag and looks that fragment up in the
     * captured FragmentManager; a tag with no fragment, or a fragment of another type, fails at
     * the NavHostFragment cast.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        val itemId = item.itemId
        val tags = target as SparseArrayCompat<String>
        val tag = tags.get(itemId)
        val fragmentManager = arg as FragmentManager
        val fragment = fragmentManager.C(tag)
        val navHostFragment = fragment as NavHostFragment
        val controller = navHostFragment.Y()
        controller.t(controller.k().m, false)
    }

    /**
     * Handles task success for kinds 5, 6, 7, 14, 15, 18 and 20; every other kind falls to the
     * else branch and is treated as the phone provider handler.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            5 -> {
                val activity = target as KickoffActivity
                val savedInstanceState = arg as Bundle?
                if (savedInstanceState != null) {
                    val tag = KickoffActivity.J
                } else {
                    // Kind 5 does its work only when there is no saved instance state.
                    val kickstarter = activity.I
                    val flowParameters = kickstarter.d as FlowParameters
                    // A non-empty value in flowParameters.i sends the flow straight to
                    // EmailLinkCatcherActivity through an IntentRequiredException with code 106,
                    // skipping credential lookup.
                    if (!TextUtils.isEmpty(flowParameters.i)) {
                        val intent = EmailLinkCatcherActivity.createIntent(kickstarter.e(), flowParameters)
                        kickstarter.h(Resource.forFailure(IntentRequiredException(106, intent)))
                    } else {
                        val pendingSignIn = kickstarter.h.q.a
                        val now = DefaultClock.getInstance().currentTimeMillis()
                        // A pending result is only reused within one hour of being stored
                        val previousResult = if (now - pendingSignIn.c < 3600000L) pendingSignIn.a else null
                        if (previousResult != null) {
                            // Separate CredentialResolveListener instances for the same
                            // kickstarter take the success and the failure of the reused result.
                            previousResult.addOnSuccessListener(CredentialResolveListener(kickstarter))
                                .addOnFailureListener(CredentialResolveListener(kickstarter))
                        } else {
                            // A configured "password" provider turns on password lookup, while
                            // only "google.com" providers add account types; providers password,
                            // google.com and facebook.com give true and one account type.
                            val emailProvider =
                                ProviderUtils.getConfigFromIdps(flowParameters.b, "password") != null
                            val providersToSearch = ArrayList<String>()
                            for (idpConfig in flowParameters.b as List<AuthUI.IdpConfig>) {
                                val providerId = idpConfig.a
                                if (providerId == "google.com") {
                                    providersToSearch.add(ProviderUtils.providerIdToAccountType(providerId))
                                }
                            }

                            val hasSignInMethod = emailProvider || providersToSearch.size > 0
                            // A credential request is made only when flowParameters.k is set and
                            // at least one lookup method exists; otherwise the kickstarter's m
                            // runs instead.
                            if (flowParameters.k && hasSignInMethod) {
                                // Loading is emitted before the asynchronous credential request
                                // starts.
                                kickstarter.h(Resource.forLoading())
                                val credentialsClient = GoogleApiUtils.getCredentialsClient(kickstarter.e())
                                val builder = CredentialRequest.Builder()
                                builder.a = emailProvider
                                val accountTypes = providersToSearch.toTypedArray()
                                val passwordSupported = builder.a
                                if (!passwordSupported && accountTypes.size == 0) {
                                    throw IllegalStateException("At least one authentication method must be specified")
                                }
                                // The password flag and the account types are the only values that
                                // vary between requests; every other argument is fixed.
                                val credRequest = CredentialRequest(4, passwordSupported, accountTypes, null, null,
                                    false, null, null, false)
                                val requestTask = Auth.CredentialsApi.request(credentialsClient.asGoogleApiClient(),
                                    credRequest)
                                // The pending result becomes a Task whose completion goes to a
                                // CredentialResolveListener for the same kickstarter.
                                PendingResultUtil.toResponseTask(requestTask, CredentialRequestResponse())
                                    .addOnCompleteListener(CredentialResolveListener(kickstarter))
                            } else {
                                kickstarter.m()
                            }
                        }
                    }
                }
            }
            // Kind 6 passes the provider's a value, the signed-in user, the OAuth credential,
            // which may be null, and true to the handler's j.
            6 -> {
                val authResult = o as AuthResult
                val handler = target as GenericIdpAnonymousUpgradeLinkingHandler
                val oAuthProvider = arg as OAuthProvider
                val user = authResult.user
                val credential = authResult.credential as OAuthCredential?
                handler.j(oAuthProvider.a(), user, credential, true)
            }
            // Kind 7 forwards the captured response and the auth result to the kickstarter's j.
            7 -> {
                val authResult = o as AuthResult
                val response = arg as IdpResponse?
                val kickstarter = target as SignInKickstarter
                kickstarter.j(response, authResult)
            }
            // Kind 14 calls EmailLinkPersistenceManager.a with the application before building the
            // response.
            14 -> {
                val authResult = o as AuthResult
                val handler = target as EmailLinkSignInHandler
                val application: Application = handler.e()
                EmailLinkPersistenceManager.a(application)
                // The !! throws if the auth result has no user.
                val firebaseUser = authResult.user!!
                val email = firebaseUser.email
                // The response's user is built with the "emailLink" provider id plus the account's
                // email, display name and photo URL.
                val builder = User.Builder("emailLink", email)
                builder.d = firebaseUser.displayName
                builder.e = firebaseUser.photoUrl
                val user = builder.a()
                handler.j(IdpResponse.Builder(user).a(), authResult)
            }
            // Kinds 15 and 18, and the else branch, all forward the captured response together
            // with the auth result to their handler's j.
            15 -> {
                val authResult = o as AuthResult
                val handler = target as EmailProviderResponseHandler
                val response = arg as IdpResponse?
                handler.j(response, authResult)
            }
            18 -> {
                o as AuthResult
                val response = arg as IdpResponse?
                val handler = target as WelcomeBackPasswordHandler
                handler.j(response, o)
            }
            // Kind 20 passes only the captured credential to the handler's i.
            20 -> {
                val authResult = o as AuthResult
                val handler = target as LinkingSocialProviderResponseHandler
                val credential = arg as AuthCredential?
                handler.i(credential)
            }
            else -> {
                o as AuthResult
                val response = arg as IdpResponse?
                val handler = target as PhoneProviderResponseHandler
                handler.j(response, o)
            }
        }
    }

    /**
     * Binds the captured transaction to the scope only when the scope's b is null; otherwise the
     * transaction stays unbound and the fact is logged at debug level.
     */
    override fun run(scope: Scope) {
        val transaction = arg as ITransaction
        val listener = target as SentryGestureListener
        // The check and the bind happen under scope.n, so no other code locking on the same object
        // can run between them.
        synchronized(scope.n) {
            if (scope.b == null) {
                scope.c(transaction)
            } else {
                listener.c.logger.log(
                    SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", transaction.name
                )
            }
        }
    }

    /**
     * Continuation chaining: kind 11 may switch delivery to another task, kind 12 clears a pending
     * request entry, and any other kind links an auth result with a credential.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            11 -> {
                // On Android O and later, result code 402 switches delivery to the fallback path
                val forwarded = if (PlatformVersion.isAtLeastO() && task.result as Int == 402)
                    FcmBroadcastProcessor.a(target as Context?, arg as Intent?)
                        .continueWith(IndexedExecutor(2), IndexedContinuation(19))
                else task

                return forwarded
            }
            // Kind 12 removes the key under the tracker's lock whether the task succeeded or
            // failed, and returns the same task so later steps see its original outcome.
            12 -> {
                val tracker = target as RequestTracker
                val key = arg as String?
                synchronized(tracker) {
                    (tracker.pendingRequests as ArrayMap<String?, Any?>).remove(key)
                    return task
                }
            }
            else -> {
                // getResult with Exception::class.java rethrows the task's exception when it is an
                // Exception, so a failed sign-in does not reach linking.
                val authResult = task.getResult(Exception::class.java) as AuthResult?
                val credential = target as AuthCredential?
                if (credential == null) {
                    // Without a captured credential, the result is wrapped in an already completed
                    // task unchanged.
                    return Tasks.forResult(authResult)
                } else {
                    // The !! operators throw if the result or its user is null; otherwise the
                    // user's j with the credential is chained into ProfileMerger with the captured
                    // response, and failures are logged under "WBPasswordHandler".
                    return authResult!!.user!!.j(credential)
                        .continueWithTask(ProfileMerger(arg as IdpResponse?))
                        .addOnFailureListener(
                            TaskFailureLogger("WBPasswordHandler", "linkWithCredential+merge failed."))
                }
            }
        }
    }

    /**
     * Builds kind 26 with the hub as target and the options as arg, the pairing that
     * onAppNotResponding casts to.
     */
    constructor(integration: AnrIntegration, hub: IHub, options: SentryAndroidOptions) : this(26, hub, options)

}
