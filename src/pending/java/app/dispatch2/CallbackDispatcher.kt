/*
 * Routes callbacks from Play services tasks, activity results, window insets, keyboard content
 * commits, a login flow and a model file download to one stored target object. Each callback
 * method casts the target to the single type it expects. Where one interface serves several
 * screens or services, the integer tag picks the branch, and any unlisted tag falls through to the
 * last branch. The caller must pair target and tag correctly at construction, because a mismatch
 * only surfaces as a ClassCastException when the callback fires. No state is kept beyond these two
 * fields.
 */
package app.dispatch2

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.util.Predicate
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.appsflyer.internal.AFb1xSDK
import com.appsflyer.internal.AFe1vSDK
import com.appsflyer.internal.AFe1xSDK
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.data.remote.GenericIdpAnonymousUpgradeLinkingHandler
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment
import com.firebase.ui.auth.util.ui.ImeHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.messaging.k_2
import com.google.firebase.messaging.u_2
import com.google.firebase.messaging.w_2
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.home.catalog.CatalogFragment
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.expand.catalogExpand.CatalogExpandFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewState
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.scenes.onboarding.OnboardingActivity
import com.brirero.brirero.scenes.onboarding.PushNotificationOnboardingFragment
import com.brirero.brirero.scenes.other.MailingListFragment
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.brirero.brirero.scenes.other.signin.SignInFragment
import com.brirero.brirero.scenes.pre_tour.BackgroundLocationDisclosureFragment
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import com.brirero.brirero.scenes.tour.TourFragment
import com.brirero.brirero.services.pushNotifications.PushNotificationAction
import com.brirero.brirero.utilities.map.carto.TourMode
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import okhttp3.Call
import okhttp3.EventListener
import app.billing.purchase.SwitchLambda
import app.callbacks.SwitchFunction1
import app.dispatch4.ModelAsset
import app.ml.ModelRuleCallback

/**
 * Both fields are fixed at construction. Because target is untyped, every override relies on an
 * unchecked cast. Tag is read only by onComplete(Task), onActivityResult, onApplyWindowInsets,
 * onFailure and then; the other overrides ignore it.
 */
class CallbackDispatcher(
    @JvmField val target:Any?,
    @JvmField val tag:Int
):AFe1xSDK,
    OnFailureListener,
    FileDownloadTask.Callback,
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    Predicate<Any?>,
    OnCompleteListener<Any?>,
    OnApplyWindowInsetsListener,
    EventListener.Factory,
    InputConnectionCompat.OnCommitContentListener,
    LoginClient.OnCompletedListener,
    ImeHelper.DonePressedListener,
    Continuation<Any?, Any?> {
    override fun onRemoteConfigUpdateFinished(remoteConfig: AFe1vSDK) {
        AFb1xSDK.a(
            this@CallbackDispatcher.target as AFb1xSDK,
            remoteConfig
        )
    }

    /**
     * Runs when the model file download finishes, and the target must be the list of model assets
     * waiting on this file. The chain stops silently at the first null: unparsable weights, a
     * failed key rename, or a Model constructor that throws each leave model null, and then no
     * asset gets a rule task.
     */
    override fun onComplete(file: File) {
        val models = this@CallbackDispatcher.target as ArrayList<ModelAsset>
        val weights = Utils.parseModelWeights(file)
        val converted = if (weights == null) null else convertKeys(weights)
        val model = if (converted == null) {
            null
        } else {
            try {
                Model(converted)
            } catch (e: Exception) {
                null
            }
        }
        if (model != null) {
            // Every asset shares the same Model instance. Each asset builds its rule file name
            // from its use case and version, so useCase "abc" with version 2 looks for
            // "abc_2_rule" under that asset's own cache key.
            models.forEach { asset ->
                val ruleFile = "${asset.useCase}_${asset.version}_rule"
                ModelManager.TaskHandler.Companion.b(asset.cacheKey, ruleFile, ModelRuleCallback(0, asset, model))
            }
        }
    }

    // Renames the weight keys through the model's name mapping; null when a mapped name is missing.
    private fun convertKeys(weights: Map<String, MTensor>): HashMap<String, MTensor>? {
        val converted = HashMap<String, MTensor>()
        val mapping = Model.`access$getMapping$cp`()
        for ((name, tensor) in weights) {
            var key = name
            // A name absent from the mapping keeps its own key, while a mapped name such as "a" →
            // "b" is stored under "b". If the mapping holds the name but its value is null, the
            // whole conversion returns null rather than dropping just that one tensor.
            if (mapping.containsKey(name)) {
                key = mapping[name] ?: return null
            }
            // If two source names end up with the same key, the later one in iteration order
            // overwrites the earlier.
            converted[key] = tensor
        }
        return converted
    }

    override fun onComplete(task: Task<Any?>) {
        // Tags other than 10, 27 and 28 all treat the target as a ScheduledFuture and cancel it
        // with false, so a task that is already running is not interrupted.
        when (this.tag) {
            // Bridges a Play services Task into a coroutine CompletableDeferred. Failure is
            // checked before cancellation and result, because reading task.result on a failed or
            // cancelled task throws instead of returning a value.
            10 -> {
                val error = task.exception
                (this@CallbackDispatcher.target as CompletableDeferred<Any?>).run {
                    if (error != null) {
                        completeExceptionally(error)
                    } else if (task.isCanceled) {
                        cancel()
                    } else {
                        complete(task.result)
                    }
                }
            }

            27 -> {
                u_2.b(this@CallbackDispatcher.target as Intent)
            }

            // trySetResult leaves an already completed task source unchanged instead of throwing,
            // so a second completion does nothing.
            28 -> {
                (this@CallbackDispatcher.target as w_2).b.trySetResult(null)
            }

            else -> {
                (this@CallbackDispatcher.target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * Every call gets the same EventListener instance, so events from all calls made through this
     * factory land in one listener.
     */
    override fun create(call: Call): EventListener = this@CallbackDispatcher.target as EventListener

    override fun onActivityResult(input:Any?) {
        val result = input
        // Tags 4, 6, 7, 9, 12 and the fallback branch receive a Map of permission name to grant
        // state. Tags 2, 5, 13 and 17 receive an ActivityResult, and tag 18 ignores the input.
        when (this.tag) {
            2->{
                val activityResult = result as ActivityResult
                // Any result code other than RESULT_OK, including RESULT_CANCELED, becomes a
                // failure. When the activity has no resultCallback set, the result is dropped.
                val result = if (activityResult.resultCode == Activity.RESULT_OK) {
                    Result.success(Unit)
                } else {
                    Result.failure(Exception("Failed to enable location setting"))
                }
                (this@CallbackDispatcher.target as BaseActivity).resultCallback?.invoke(result)
            }

            4->{
                val map = result as Map<String, Boolean?>
                (this@CallbackDispatcher.target as CatalogFragment).run {
                    // Only an explicit true counts as granted; a missing entry or false shows the
                    // prompt instead.
                    if (map[Manifest.permission.POST_NOTIFICATIONS] == true) {
                        pushNotificationViewModel.value.setEnabled(true)
                    }else{
                        showNotificationPrompt()
                    }
                }
            }

            5->{
                val activityResult = result as ActivityResult
                // Only result code 101 leads to upgradeTapped. RESULT_OK and every other code are
                // ignored.
                if (activityResult.resultCode == 101) {
                    (this@CallbackDispatcher.target as BundleDetailsFragment).upgradeTapped()
                }
            }

            6->{
                        val map = result as Map<String, Boolean?>
                        (this@CallbackDispatcher.target as CatalogExpandFragment).run {
                            // A missing entry counts as allowed here, since only an explicit false
                            // fails the check. On denial, the list is re-sorted by the primary
                            // sort before permission is requested again.
                            val accessAllowed = map[Manifest.permission.ACCESS_FINE_LOCATION] != false

                            if (!accessAllowed) {
                                viewModel.sortToursBy(sortingManager.value.primarySort)
                                promptForPermission(createLocationPermissionRequest(permissionsLauncher))
                            } else {
                                applySort()
                            }
                        }
            }

            7->{
                // Unlike tags 6 and 9, this branch requires an explicit true, so a missing entry
                // is treated as denied and the view state reports location as not enabled.
                val accessAllowed = (result as Map<String, Boolean?>)[Manifest.permission.ACCESS_FINE_LOCATION] == true

                            (this@CallbackDispatcher.target as NearbyToursFragment).run {
                                // When access is granted, the location settings check runs only if
                                // the host activity is a BaseActivity, while location updates are
                                // refreshed either way.
                                if (accessAllowed) {
                                    (activity as? BaseActivity)?.checkLocationSettings(
                                        viewModel.locationRequest,
                                        viewModel::enableLocation
                                    )
                                    viewModel.refreshLocationUpdates()
                                } else {
                                    viewModel.viewState.k(
                                        NearbyToursViewState.locationNotEnabled
                                    )
                                }
                            }
            }
            9->{
                        val map = result as Map<String, Boolean?>
                        // As in tag 6, a missing entry counts as allowed. When allowed, an
                        // existing active tour opens in drive mode; otherwise a tour is prepared
                        // before the selection screen opens.
                        val accessAllowed = map[Manifest.permission.ACCESS_FINE_LOCATION] != false

                            (this@CallbackDispatcher.target as PurchasedTourFragment).run {
                                if (!accessAllowed) {
                                    promptForPermission(createLocationPermissionRequest(permissionLauncher))
                                } else if (viewModel.hasActiveTour()) {
                                    openTourActivity(TourMode.DRIVE)
                                } else {
                                    viewModel.prepareTour()
                                    openSelveNo(SelveNoType.TOUR)
                                }
                            }
            }
            12->{
                val result = result as Map<String, Boolean?>
                (this@CallbackDispatcher.target as PushNotificationOnboardingFragment).run {
                    // On grant, the action state is set before notifications are enabled. On
                    // denial, an alert built from two string resources is shown instead.
                    if (result[Manifest.permission.POST_NOTIFICATIONS] == true) {
                        pushNotificationViewModel.value.run {
                            actionState.value = PushNotificationAction.allowedNotificationPermission
                            setEnabled(true)
                        }
                    } else {
                        val title = getString(2131886636)
                        alert(title, getString(2131886635), action = SwitchLambda(this, 20))
                    }
                }
            }
            13->{
                        val activityResult = result as ActivityResult
                        // This return leaves onActivityResult entirely, so a cancelled or failed
                        // result skips the join. The join also requires a signed-in user and runs
                        // in the fragment's lifecycleScope.
                        if (activityResult.resultCode != Activity.RESULT_OK) return
                            (this@CallbackDispatcher.target as MailingListFragment).run {
                                if (authRepository.value.isSignedIn()) {
                                    lifecycleScope.launch {
                                        joinListIfSignedIn()
                                    }
                                }
                            }
                       }

            17->{
                val result = result as ActivityResult
                (this@CallbackDispatcher.target as SignInFragment).run {

                    viewModel.run {
                        // requireActivity throws if the fragment is detached, so the activity is
                        // captured before launching. The flow then runs in viewModelScope, which
                        // is tied to the view model rather than to the fragment view.
                        val fragmentActivity = requireActivity()
                        viewModelScope.launch {
                            signInResultFlow(fragmentActivity, result)
                        }
                    }
                }
            }
            18->{
                        (this@CallbackDispatcher.target as BackgroundLocationDisclosureFragment).run {
                            // The activity result is not read; the background permission is
                            // checked directly. The disclosure completes only when that permission
                            // is held and the preference records that the disclosure was already
                            // shown.
                            if (hasBackgroundPermission()) {
                                val test = userPreferences.value.showedBackgroundDisclosure
                                val showedBackgroundDisclosure by test

                                if (showedBackgroundDisclosure) {
                                    completeDisclosure(true)
                                }

                            }

                        }
            }
            else -> {
                // Every tag not listed above lands here and treats the target as a TourFragment.
                // It prompts again only when notification permission is not explicitly granted.
                val map = result as Map<String, Boolean?>
                (this@CallbackDispatcher.target as TourFragment).run {
                    if (map[Manifest.permission.POST_NOTIFICATIONS] != true) {
                        promptForNotificationPermissions(permissionLauncher, 2131886638)
                    }
                }
            }
        }
    }

    /**
     * Both branches rebuild the insets so that the IME inset keeps only its bottom edge, e.g. an
     * IME inset of (5, 0, 5, 300) becomes (0, 0, 0, 300). The result is applied to the activity's
     * decor view rather than the view passed in, and the insets from that call are returned. Tag
     * 11 expects an OnboardingActivity; any other tag expects a SignInActivity.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (this.tag) {
            11 ->
                with (this@CallbackDispatcher.target as OnboardingActivity) {
                    val decorView = this.window.decorView
                    return ViewCompat.onApplyWindowInsets(decorView,
                        WindowInsetsCompat.Builder(windowInsets)
                            .setInsets(
                                WindowInsetsCompat.Type.ime(),
                                Insets.of(0, 0, 0, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                            )
                            .build()
                    )
                }
            
                    else -> with (this@CallbackDispatcher.target as SignInActivity) {
                    val decorView = this.window.decorView
                    return ViewCompat.onApplyWindowInsets(decorView,
                        WindowInsetsCompat.Builder(windowInsets)
                            .setInsets(
                                WindowInsetsCompat.Type.ime(),
                                Insets.of(0, 0, 0, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                            )
                            .build()
                    )
                        }
                    }
                }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var myOpts = opts
        // Read permission for the content URI is requested before the content is forwarded. If
        // that request throws, the commit is rejected with false and nothing reaches the view.
        if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                SentryLogcatAdapter.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e
                )
                return false
            }
            // The caller's bundle is copied rather than changed, and the platform InputContentInfo
            // is added under the extra key alongside any existing options.
            myOpts = if (myOpts == null) Bundle() else Bundle(myOpts)
            myOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo.unwrap() as InputContentInfo?)
        }

        // The content URI becomes the single item of a ClipData that carries the IME's
        // description, and the link URI and extras are attached to the content.
        val contentInfoCompat = ContentInfoCompat.Builder(
            ClipData(inputContentInfo.description,
                ClipData.Item(inputContentInfo.contentUri)
            ),
            2)
            .setLinkUri(inputContentInfo.linkUri)
            .setExtras(myOpts)
            .build()
        // performReceiveContent returns whatever the view did not consume. True therefore means
        // the view took all of the content, and false means some was left over.
        return ViewCompat.performReceiveContent(this@CallbackDispatcher.target as View, contentInfoCompat) == null
    }

    override fun onCompleted(outcome: LoginClient.Result) {
        val loginFragment = this@CallbackDispatcher.target as LoginFragment

        loginFragment.c0 = null

        // Only CANCEL maps to RESULT_CANCELED; success and error outcomes both report RESULT_OK.
        // The outcome itself travels in the intent extras under the result key.
        val resultCode: Int = when (outcome.a) {
            LoginClient.Result.Code.CANCEL ->
                Activity.RESULT_CANCELED
            else ->
                Activity.RESULT_OK
        }

        val bundle = Bundle()
        bundle.putParcelable("com.facebook.LoginFragment:Result", outcome)

        val resultIntent = Intent()
        resultIntent.putExtras(bundle)
        val fragmentActivity = loginFragment.activity
        // The result is set and the activity finished only when p() returns true and the fragment
        // still has an activity. Otherwise the outcome is not delivered.
        if (loginFragment.p() && fragmentActivity != null) {
            fragmentActivity.setResult(resultCode, resultIntent)
            fragmentActivity.finish()
        }
    }

    override fun onDonePressed() {
        (this@CallbackDispatcher.target as CheckPhoneNumberFragment).Y()
    }

    override fun onFailure(exception: Exception) {
        when (tag) {
            // Closing the producer scope with the exception ends its channel, so the collector
            // fails with that same exception.
            0 -> (this@CallbackDispatcher.target as ProducerScope<*>).close(exception)
            // Tag 19 finishes with RESULT_CANCELED and an error intent that wraps the exception in
            // a FirebaseUiException. Every other tag except 0 hands a failure Resource to the
            // linking handler.
            19 -> (this@CallbackDispatcher.target as KickoffActivity).run {
                k(
                    Activity.RESULT_CANCELED,
                    IdpResponse.getErrorIntent(FirebaseUiException(2, exception))
                )
            }
            else -> (this@CallbackDispatcher.target as GenericIdpAnonymousUpgradeLinkingHandler).h(
                Resource.forFailure(exception))
        }
    }

    /**
     * The tag is ignored, and the success value is passed to the target function unchanged.
     */
    override fun onSuccess(value: Any?) {
        (this@CallbackDispatcher.target as SwitchFunction1).invoke(value)
    }

    override fun test(value: Any?): Boolean {
        return (this@CallbackDispatcher.target as Predicate<Any?>).a(value)
    }

    override fun then(task: Task<Any?>): Any? {
        // Tag 24 continues only a successful sign-in; the user!! assertion throws if the
        // AuthResult carries no user.
        when (tag) {
            24 ->
                return if (task.isSuccessful()) {
                    (task.getResult() as AuthResult).user!!.j(this@CallbackDispatcher.target as AuthCredential)
                } else
                    (task)
            else ->
                return (this@CallbackDispatcher.target as k_2).run {
                    // getResult with the IOException class rethrows an IOException failure of the
                    // task as is, so it reaches the caller unwrapped. A null bundle is treated as
                    // service not available.
                    val result = task.getResult(IOException::class.java) as Bundle?
                    if (result == null)
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    // A registration id wins; failing that, the unregistered value is returned.
                    // Only when both are absent is the error read: "RST" becomes
                    // INSTANCE_ID_RESET, any other error becomes an IOException with that text
                    // (error "TIMEOUT" throws IOException("TIMEOUT")), and a bundle with none of
                    // these keys is logged before failing.
                    var registrationId = result.getString("registration_id")
                    if (registrationId == null)
                    registrationId = result.getString("unregistered")
                    if (registrationId == null) {
                    val error = result.getString("error")
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (error != null) throw IOException(error)
                    // Unexpected response, turn this into an IOException
                    SentryLogcatAdapter.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                } else registrationId

            }
        }
    }
}
