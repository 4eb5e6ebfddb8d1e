/*
 * Hosts the catalog screen as Compose content and decides when to offer a push notification
 * prompt. After onboarding, owned tours are collected, and when shouldShowPNDialog agrees,
 * dialogVisible turns on; CatalogScreen reads that state, and its enable and skip callbacks go
 * through closeNotificationPrompt, which may start the permission request. The permission result
 * comes back through onPermissionResult. The view model observes the fragment lifecycle and
 * receives connectivity changes, while HUD state from the catalog repository is handled for as
 * long as the view lives.
 */
package com.brirero.brirero.scenes.home.catalog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.scenes.TitleState
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.draritec.debugmenu.generated.AppMenu
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CatalogFragment : BaseFragment() {
    override fun getTitleState() = TitleState.HideBar

    internal val catalogViewModel by viewModel<CatalogViewModel>()
    internal val catalogRepository: CatalogRepository by inject()
    internal val carRepository: CarInterface by inject()
    internal val purchaseRepository: PurchaseRepository by inject()
    internal val ownershipRepository: OwnershipRepository by inject()
    private val userPreferences: UserPreferences by inject()
    internal val pushNotificationViewModel: PushNotificationViewModel by viewModel()
    /**
     * Compose state read inside setComposeContent, so changing it recomposes CatalogScreen; the
     * owned-tours collector sets it true and closeNotificationPrompt sets it false.
     */
    internal val dialogVisible = mutableStateOf(false)

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    internal val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionResult)

    /**
     * Push is enabled only when every requested permission was granted; an empty result map also
     * passes all {}, so it enables push as well.
     */
    private fun onPermissionResult(results: Map<String, Boolean>) {
        if (results.all { it.value }) {
            pushNotificationViewModel.isPushEnabled = true
        }
    }

    // The runtime notification permission only exists from API 33 on; older versions are enabled directly
    internal fun promptForPushNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launchPermissionRequest(permissionLauncher, com.brirero.brirero.R.string.push_enable_prompt_message)
            return
        }
        pushNotificationViewModel.isPushEnabled = true
    }

    // Only users who own tours and have not turned notifications off or granted them yet are asked
    internal fun shouldShowPNDialog(response: OwnedToursResponse?): Boolean {
        // A null response or a null tour list means no prompt.
        val tours = response?.ownedTours ?: return false
        if (userPreferences.areNotificationsOff) return false
        if (userPreferences.getHasShownPushNotificationDialog()) return false
        // The permission check needs a BaseActivity, so any other host activity gets no prompt.
        val activity = activity as? BaseActivity
        return activity != null && tours.isNotEmpty() && !userPreferences.areNotificationsOff &&
            !pushNotificationViewModel.hasNotificationPermission(activity)
    }

    /**
     * If every named permission is already granted, push is enabled without asking; otherwise the
     * alert is shown only when the response comes back with an empty permission list.
     */
    override fun promptForPermission(permissionRequest: PermissionRequest, result: (() -> Unit)?) {
        val activity = activity as? BaseActivity ?: return

        if (activity.allPermissionsGranted(permissionRequest.permissionNames)) {
            pushNotificationViewModel.isPushEnabled = true
            return
        }

        activity.runPermissionRequest(permissionRequest, false) { response ->
            if (response.permissionNames.isEmpty()) showNotificationPrompt()
        }
    }

    /**
     * The prompt is recorded as shown whichever way it closes, so it is not offered again (as
     * catalog/ui/CatalogClickHandler's kinds 5 and 6 do); only Allow goes on to ask for permission.
     */
    internal fun closeNotificationPrompt(allow: Boolean) {
        // The shown flag is set first, so later ownedTours emissions make shouldShowPNDialog
        // return false and the dialog does not come back.
        userPreferences.setHasShownPushNotificationDialog(true)
        dialogVisible.value = false
        if (allow) promptForPushNotificationPermission()
    }

    /**
     * Unlike closeNotificationPrompt, this alert does not record the prompt as shown.
     */
    fun showNotificationPrompt() {
        val title = getString(com.brirero.brirero.R.string.push_enable_prompt_title)
        val message = getString(com.brirero.brirero.R.string.push_enable_prompt_message)

        alert(title, message) {
            promptForPushNotificationPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On each ON_RESUME the view model fetches the catalog; adding the same observer again
        // after the view is recreated is ignored by the lifecycle registry.
        lifecycle.addObserver(catalogViewModel)

        // Skipped entirely until onboarding is completed, or when the debug value is set.
        if (appPreferences.completedOnboarding && AppMenu.forceProductDetailsNotSupported.value != true) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Each emission re-evaluates the prompt, and collection stops when the view
                // lifecycle ends.
                ownershipRepository.ownedTours.collect { response ->
                    if (shouldShowPNDialog(response)) dialogVisible.value = true
                }
            }

            checkUpdatePrompt()
        }
    }

    /**
     * Connected starts a forced full fetch with loading shown, and disconnected clears the loading
     * state.
     */
    override fun onConnectivityChanged(connected: Boolean) = catalogViewModel.onConnectivityChanged(connected)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        setHasOptionsMenu(true)

        viewLifecycleOwner.lifecycleScope.launch {
            catalogRepository.hudState.collect { handleHudState(it) }
        }

        return setComposeContent {
            // The car check is made again on every recomposition.
            CatalogScreen(
                dialogVisible = dialogVisible.value,
                viewModel = catalogViewModel,
                useCarApp = carRepository.isCar(),
                purchaseRepository = purchaseRepository,
                onEnableNotifications = { closeNotificationPrompt(true) },
                onSkipNotifications = { closeNotificationPrompt(false) }
            )
        }
    }
}
