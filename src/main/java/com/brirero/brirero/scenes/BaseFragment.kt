/*
 * Provides a shared base for fragments, offering alert dialogs, a progress and error overlay,
 * permission checks and requests, keyboard control, action-bar setup and back-stack-aware
 * navigation. Its services are injected through Koin and used lazily. In onViewCreated it sets up
 * the action bar from getTitleState, starts collecting connectivity updates into
 * onConnectivityStatusChanged, and registers the dialog controller as a lifecycle observer.
 * handleHudState is the single entry point that swaps overlays; it keeps at most one tracked
 * AlertDialog in alertDialog, dismissing the old one before showing another. Permission requests
 * are built here but carried out by BaseActivity, so they do nothing when the host activity is of
 * another type.
 */
package com.brirero.brirero.scenes

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.brirero.brirero.R
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.ConnectivityStatus
import com.brirero.brirero.utilities.extensions.openWifiSettings
import com.brirero.brirero.utilities.helpers.DialogController
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Open so screens can override getTitleState, updateActionBar, promptForPermission and the
 * connectivity hooks.
 */
open class BaseFragment: Fragment() {
    /**
     * Holds the dialog shown by the error branches of handleHudState, so the next state can
     * dismiss it; alerts opened directly by subclasses are not tracked here.
     */
    var alertDialog: AlertDialog? = null
    internal val connectivityFlow by inject<ConnectivityFlow>()
    private val dialogController by inject<DialogController>()
    internal val billingController: BillingController by inject()
    internal val analyticsService: AnalyticsService by inject()
    private val userPreferences by inject<UserPreferences>()
    internal val appPreferences by inject<AppPreferences>()

    /**
     * Read by updateActionBar each time the bar is configured; subclasses override it to hide the
     * bar or show the logo instead of the title.
     */
    open fun getTitleState(): TitleState = TitleState.Normal

    /**
     * Does nothing while the fragment is detached. A builderAction replaces the default OK button,
     * because invoking it yields Unit rather than null, so the elvis fallback is skipped.
     */
    fun alert(
        title: String,
        message: String? = null,
        view: View? = null,
        cancelable: Boolean = true,
        builderAction: (AlertDialog.Builder.() -> Unit)? = null
    ) {
        context?.let {
            val builder = AlertDialog.Builder(it)
                .setTitle(title)
                .apply { message?.let { setMessage(it) } }
                .apply { builderAction?.invoke(this) ?: setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() } }
                .apply { view?.let { setView(it) } }
                .setCancelable(cancelable)
            // The dialog is shown only once the fragment is at least STARTED; earlier calls are
            // dropped, not queued. Reading viewLifecycleOwner requires the fragment's view to
            // exist.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    builder.show()
                }
            }
        }
    }

    /**
     * Unlike the String version, this one shows the dialog at once with no lifecycle check and
     * returns it, or null when detached, so handleHudState can keep a reference to it.
     */
    fun alert(
        @StringRes title: Int,
        @StringRes message: Int,
        onDismiss: (() -> Unit)? = null,
        cancelable: Boolean = true,
        builderAction: (AlertDialog.Builder.() -> Unit)? = null
    ): AlertDialog? {
        return context?.let {
            val builder = AlertDialog.Builder(it)
                .setOnDismissListener { onDismiss?.invoke() }
                .setTitle(it.getText(title))
                .setMessage(it.getText(message))
                .setCancelable(cancelable)
                .apply { builderAction?.invoke(this) ?: setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() } }
            builder.create().also { it.show() }
        }
    }

    // action gets the builder, like builderAction; onConfirm runs when OK is tapped.
    fun alert(title: String, message: String?, action: (AlertDialog.Builder) -> Any?, cancelable: Boolean = true) =
        alert(title, message, cancelable = cancelable, builderAction = { action(this) })

    /**
     * The OK button is replaced with one that runs onConfirm; clicking a builder button still
     * closes the dialog as usual.
     */
    fun alert(title: String, message: String? = null, onConfirm: () -> Unit, cancelable: Boolean = true) =
        alert(title, message, cancelable = cancelable, builderAction = { setPositiveButton(getString(R.string.ok)) { _, _ -> onConfirm() } })

    /**
     * Resource-id form of the builder-callback overload; it returns the shown dialog so callers
     * can dismiss it.
     */
    fun alert(@StringRes title: Int, @StringRes message: Int, action: (AlertDialog.Builder) -> Any?, cancelable: Boolean = true): AlertDialog? =
        alert(title, message, cancelable = cancelable, builderAction = { action(this) })

    /**
     * Each state first clears whatever overlay belongs to the previous state, so stale spinners or
     * errors never stack up.
     */
    fun handleHudState(state: HudState) {
        SteamcLog.info("handleHudState: ${state::class.java.simpleName}")

        when (state) {
            is HudState.show -> {
                // The HUD is drawn by dialogController against the host activity, not by this
                // fragment's alertDialog.
                dialogController.showDialog(activity, state.string)
            }
            is HudState.confirmation -> {
                dialogController.showConfirmation(activity, state.string, action = state.onDismiss)
            }
            is HudState.gone, is HudState.goneWithError -> {
                // gone and goneWithError are treated the same: the HUD goes away after its minimum
                // delay and any tracked alert is closed.
                dialogController.dismissWithMinimumDelay()
                alertDialog?.dismiss()
                alertDialog = null
            }
            is HudState.error -> {
                dialogController.dismissWithMinimumDelay()
                alertDialog?.dismiss()
                alertDialog = null

                // The previous alert is dismissed just above, so replacing the reference cannot
                // leave an untracked dialog open; the empty OK handler relies on the default close
                // on click.
                alertDialog =
                    alert(
                        title = state.title,
                        message = state.message,
                        builderAction = { setPositiveButton(R.string.ok) { _, _ ->} }
                    )
            }
            is HudState.ErrorWithProgress -> {
                dialogController.dismissWithMinimumDelay()
                alertDialog?.dismiss()
                alertDialog = null

                // Stays null when the fragment is detached, so the next state has nothing to
                // dismiss.
                alertDialog = context?.let {
                    val builder = AlertDialog.Builder(it)
                        .setOnDismissListener { }
                        .setTitle(it.getText(state.title))
                        .setMessage(it.getText(state.message))
                    // The inflated custom title takes over the title area, and its alertMessage
                    // TextView shows state.title.
                    builder.setCustomTitle(LayoutInflater.from(builder.context).inflate(R.layout.view_hud_progress_message, null).also { view ->
                        view.findViewById<TextView>(R.id.alertMessage)!!.setText(state.title)
                    })

                    // The positive button is added only when buttonText is set; its action may
                    // still be null, and then the button just closes the dialog.
                    state.buttonText?.let { builder.setPositiveButton(it) {_, _ -> state.primaryButtonAction?.invoke()} }
                    // The negative button needs both its text and its action; if either is
                    // missing, the dialog has no negative button.
                    if (state.secondaryButtonText != null && state.secondaryButtonAction != null)
                        builder.setNegativeButton(state.secondaryButtonText) {_, _ -> state.secondaryButtonAction?.invoke()}

                    builder.create()
                        .apply {
                            // Touches outside the dialog do not close it, so the user must use a
                            // button or cancel.
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                }
            }
        }
    }

    /**
     * The empty trailing lambda counts as a builderAction, so no default OK button is added;
     * cancelable stays true, so the user can still back out.
     */
    fun showAlert() {
        alert(
            title = R.string.operation_failed,
            message = R.string.operation_failed_message,
            onDismiss = null
        ) {}
    }

    fun isConnected(): Boolean {
        return connectivityFlow.isNetworkAvailable()
    }

    fun hasFineLocationPermission(): Boolean {
        // Returns false while detached, since there is no context to check against.
        return context?.let {
            ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    fun hasCoarseLocationPermission(): Boolean {
        return context?.let {
            ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    fun hasBackgroundPermission(): Boolean {
        // Needs a BaseActivity for allPermissionsGranted; any other host reports false.
        val activity = (activity as? BaseActivity) ?: return false
        // ACCESS_BACKGROUND_LOCATION exists only from Android 10 (Q), so older versions report
        // true; from Q on, both background and fine location must be granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.allPermissionsGranted(
                listOf(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            )
        } else true
    }

    fun hasNotificationPermission(): Boolean {
        val context = context ?: return false
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so earlier
        // versions count as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    /**
     * Wraps fine location as a required permission with its rationale text; the launcher is cast
     * unchecked to ActivityResultLauncher<Any> to match the PermissionRequest parameter.
     */
    fun createLocationPermissionRequest(permissionsLauncher: ActivityResultLauncher<Array<String>>): PermissionRequest {
        return PermissionRequest(
            listOf(
                PermissionDetails(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    rationale = PermissionRationale(
                        title = getString(R.string.feature_permissions_location_title),
                        description = getString(R.string.feature_permissions_location_rationale)
                    ),
                    optional = false,
                )
            ),
            1,
            permissionsLauncher as ActivityResultLauncher<Any>,
            appPreferences,
        )
    }

    /**
     * Same shape as the location request, but with 2 in place of 1 and a rationale description
     * chosen by the caller.
     */
    fun createNotificationPermissionRequest(permissionsLauncher: ActivityResultLauncher<Array<String>>, description: Int): PermissionRequest {
        return PermissionRequest(
            listOf(
                PermissionDetails(
                    Manifest.permission.POST_NOTIFICATIONS,
                    rationale = PermissionRationale(
                        title = getString(R.string.permissions_notifications_title),
                        description = getString(description)
                    ),
                    optional = false,
                )
            ),
            2,
            permissionsLauncher as ActivityResultLauncher<Any>,
            appPreferences,
        )
    }

    fun promptForNotificationPermissions(launcher: ActivityResultLauncher<Array<String>>, @StringRes description: Int = R.string.settings_rationale) {
        promptForPermission(createNotificationPermissionRequest(launcher, description))
    }

    /**
     * Nothing happens when the host is not a BaseActivity, and onDismiss is then never called.
     */
    open fun promptForPermission(permissionRequest: PermissionRequest, onDismiss: (() -> Unit)? = null) {
        (activity as? BaseActivity)?.requestPermission(permissionRequest, function = { onDismiss?.invoke() })
    }

    /**
     * Goes through BaseActivity's companion rather than an activity instance, so unlike
     * promptForPermission it does not depend on the host's type.
     */
    fun launchPermissionRequest(launcher: ActivityResultLauncher<Array<String>>, @StringRes description: Int) {
        BaseActivity.launchPermissionRequest(createNotificationPermissionRequest(launcher, description))
    }

    /**
     * A member extension, so callable on an Activity only from inside this fragment or its
     * subclasses.
     */
    fun Activity.startWifiActivity() = openWifiSettings()

    fun hasLocationPermission(activity: BaseActivity): Boolean =
        activity.allPermissionsGranted(listOf(Manifest.permission.ACCESS_FINE_LOCATION))

    /**
     * Silently ignored unless the passed activity is a BaseActivity.
     */
    fun requestLocationPermission(activity: Activity, showErrorIfRejected: Boolean, launcher: ActivityResultLauncher<Array<String>>, action: (() -> Unit)? = null) {
        (activity as? BaseActivity)?.requestPermission(createLocationPermissionRequest(launcher), showErrorIfRejected, action)
    }

    fun showKeyboard(view: View) {
        val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, 0)
    }

    fun hideKeyboard() {
        val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // A null view yields a null window token, so nothing happens before the view exists or
        // after it is gone.
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The action bar is configured before any collection starts, so it matches getTitleState
        // as soon as the view appears.
        updateActionBar()

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            connectivityFlow.flow.collect { status -> onConnectivityStatusChanged(status) }
        }

        // Observes the fragment lifecycle, not the view lifecycle, so the dialog controller sees
        // events for as long as the fragment exists.
        lifecycle.addObserver(dialogController)
    }

    override fun onPause() {
        val context = context
        val view = view
        if (context != null && view != null) {
            // The companion version is used with captured non-null locals, and the HUD is
            // dismissed before super.onPause runs.
            hideKeyboard(context, view)
        }
        dialogController.dismissWithMinimumDelay()

        super.onPause()
    }

    open fun updateActionBar() {
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setHomeButtonEnabled(false)
            // Each flag is recomputed from getTitleState: HideBar hides the bar, Logo shows the
            // arrow_left logo and home area, and Normal shows the title text.
            if (getTitleState() is TitleState.HideBar) hide() else show()
            setDisplayShowHomeEnabled(getTitleState() is TitleState.Logo)
            setDisplayShowTitleEnabled(getTitleState() is TitleState.Normal)
            setLogo(R.drawable.arrow_left)
            setDisplayUseLogoEnabled(getTitleState() is TitleState.Logo)
        }
    }

    fun setTitle(string: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = string
    }

    open fun onConnectivityChanged(isAvailable: Boolean) { }

    open fun onConnectivityStatusChanged(connectivityState: ConnectivityStatus) { }

    /**
     * Thin wrapper over popAndNavigate. For example, if the stack ends A, B and
     * currentDestinationId is A, one pop reaches A and then actionId is navigated with 4 pops
     * left.
     */
    fun safeNavigate(navController: NavController, currentDestinationId: Int, actionId: Int, args: Bundle? = null, navOptions: NavOptions? = null, maxRecursion: Int = 5) {
        navController.popAndNavigate(currentDestinationId, actionId, args, navOptions, maxRecursion)
    }

    /**
     * The member and the extension would compile to the same JVM signature, so this renames the
     * extension to avoid a clash; args has no default here.
     */
    @JvmName("safeNavigateFrom")
    fun NavController.safeNavigate(fromDestination: Int, toDestination: Int, args: Bundle?, navOptions: NavOptions? = null, maxRecursion: Int = 5) {
        popAndNavigate(fromDestination, toDestination, args, navOptions, maxRecursion)
    }

    fun checkUpdatePrompt() {
        // The flag is set only when the get-update button is tapped, so dismissing the dialog in
        // any other way lets it appear on a later call.
        if (!userPreferences.shownRebrandDialog) {
            val packageInfo =
                requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            // Different first-install and last-update times mean the app was updated at least
            // once, so fresh installs never see the prompt.
            if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                alert(
                    "",
                    getString(R.string.dialog_version_update),
                    builderAction = {
                        setPositiveButton(R.string.get_update) { _, _ ->
                            userPreferences.shownRebrandDialog = true
                        }
                    })
            }
        }
    }

    companion object {
        fun hideKeyboard(context: Context, view: View) {
            // Hard cast: this throws instead of doing nothing if the service is not an
            // InputMethodManager.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Pops the back stack until the current destination matches, then navigates; gives up after maxRecursion pops.
        fun NavController.popAndNavigate(currentDestination: Int, selectedDestination: Int, args: Bundle?, navOptions: NavOptions?, maxRecursion: Int) {
            if (this.currentDestination?.id == currentDestination) {
                navigate(selectedDestination, args, navOptions)
                return
            }
            // With maxRecursion 0 and no match, it returns without navigating, and the earlier
            // pops stay applied.
            if (maxRecursion <= 0) return
            popBackStack()
            popAndNavigate(currentDestination, selectedDestination, args, navOptions, maxRecursion - 1)
        }
    }
}
