/*
 * Builds the More screen as a ListFragment: getListType assembles the rows from the view models'
 * sign-in, tour ownership and notification permission state, and the click listeners route each
 * row by its runtime type. The result launchers are registered while the fragment is constructed,
 * and each hands its result to the matching view model. onCreate collects listChanged for the
 * fragment's whole life and rebuilds the list on each emission. onViewCreated ties the HUD
 * observer and the sign-in alert collector to each view, and onPause puts back a stored log level
 * when one is set.
 */
package com.brirero.brirero.scenes.other.more

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.more.MoreSettingsAction
import app.more.PushNotificationCollector
import com.brirero.brirero.NavGraphDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.ActionElement
import com.brirero.brirero.models.DirectoryElement
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.ImageSource
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.models.SubDirectoryElement
import com.brirero.brirero.models.ToggleElement
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.LegacyImportViewModel
import com.brirero.brirero.scenes.TourImportState
import com.brirero.brirero.scenes.other.ListContentViewModel
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.scenes.other.ListType
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.EncryptedPreferences
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.car.CarInterface
import com.draritec.debugmenu.generated.MoreMenu
import com.draritec.debugmenu.generated.MoreMenuOpener
import com.draritec.debugmenu.generated.initDebugMenus
import com.draritec.steamclog.LogLevelPreset
import com.draritec.steamclog.SteamcLog
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : ListFragment() {

    val moreViewModel: MoreViewModel by viewModel()
    private val listContentViewModel: ListContentViewModel by viewModel()
    internal val legacyImportViewModel: LegacyImportViewModel by viewModel()
    internal val pushNotificationViewModel: PushNotificationViewModel by viewModel()
    internal val encryptedPreferences: EncryptedPreferences by inject()
    internal val userPreferences: UserPreferences by inject()
    /**
     * Created on first access, not when the fragment is built.
     */
    internal val lazyAdapter by lazy {
        GroupAdapter<GroupieViewHolder>()
    }
    private val carInterface: CarInterface by inject()

    /**
     * Activity-result launchers must be registered before the fragment is created, so they are
     * property initializers; each callback only forwards the result to a view model.
     */
    internal val restoreLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        moreViewModel.onRestoreResult(result)
    }
    internal val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        legacyImportViewModel.onActivityResult(result)
    }
    /**
     * The map has one entry per requested permission, so all granted gives true and any denial
     * gives false, e.g. {POST_NOTIFICATIONS=false} reports false; an empty map counts as true
     * because all() over no entries is true.
     */
    internal val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            pushNotificationViewModel.onPermissionResult(it.values.all { v -> v })
        }

    internal val hudObserver = Observer<HudState> { handleHudState(it) }

    // Log level to restore when leaving the screen
    var logLevel: LogLevelPreset? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts with the import state reset to Idle, whatever an earlier view left
        // behind.
        legacyImportViewModel.mutableState.value = TourImportState.Idle
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again by the next onViewCreated.
        listContentViewModel.hudState.observe(viewLifecycleOwner, hudObserver)
        // This uses the view's scope, so collection ends with the view and each new view
        // launches its own collector.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each signInRequired emission shows the alert once.
            legacyImportViewModel.signInRequired.collect {
                showLegacyImportSignInAlert()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            PushNotificationCollector()
        }
    }

    /**
     * The alert sets only an OK button, which navigates to the global sign-in destination.
     */
    internal fun showLegacyImportSignInAlert() {
        alert(getString(R.string.legacy_import_sign_in_message), builderAction = {
            setPositiveButton(getString(R.string.ok)) { _, _ -> findNavController().navigate(NavGraphDirections.actionGlobalSignIn()) }
        })
    }

    /**
     * The when branches are checked in order, so an element that matches several types takes the
     * first matching branch; any other type is ignored.
     */
    override fun getItemClickListener(): ((ListDisplayElement) -> Unit)? {
        return { listItem: ListDisplayElement ->
            when (listItem) {
                is ToggleElement -> {
                    pushNotificationViewModel.toggleEnabledState(requireActivity() as BaseActivity)
                }
                // A directory opens as a sublist, a page in the web view.
                is DirectoryElement -> MoreSettingsAction(this, 3)(listItem)
                is ListElement -> MoreSettingsAction(this, 4)(listItem)
                else -> {

                }
            }
        }
    }

    /**
     * Only toggle rows react to a long press, which opens the Firebase token dialog; other rows do
     * nothing.
     */
    override fun getItemLongClickListener(): ((ListDisplayElement) -> Unit)? {
        return { listItem: ListDisplayElement ->
            when (listItem) {
                is ToggleElement -> {
                    moreViewModel.showFirebaseTokenDialog(requireActivity() as BaseActivity)
                }
                else -> {

                }
            }
        }
    }

    /**
     * In a car the items are a single "Restore Purchases" entry; otherwise null is returned.
     */
    override fun getItems(): List<Any>? {
        if (carInterface.isCar()) {
            return listOf("Restore Purchases")
        }
        return null
    }

    /**
     * Rows are built in three steps. The fixed tour-options action and legal directory come first.
     * The notification toggle and the optional debug action are appended at the end. The download
     * and account actions are then inserted at index 0. Because the account or sign-in row is
     * inserted last, it ends up first: signed in with owned tours gives [My account, Download
     * missing tours, Tour options, Legal, Notifications, Debug if enabled].
     */
    override fun getListType(): ListType {
        val listItems: MutableList<ListDisplayElement> = mutableListOf(
            ActionElement(
                StringSource.res(R.string.more_tour_options),
                null
            ) {
                moreViewModel.showTourOptions()
            },
            DirectoryElement(
                "", StringSource.res(R.string.more_legal_heading), null, true, null, elements = listOf(
                    ListElement(
                        StringSource.res(R.string.app_license_title), null, null,
                        htmlSource = HtmlSource.res(R.raw.licences)
                    ),
                    ListElement(
                        StringSource.res(R.string.more_legal_libraries), null, null,
                        htmlSource = HtmlSource.fromResource(resources)
                    ),
                    ListElement(
                        StringSource.res(R.string.more_legal_version), null, null,
                        htmlSource = HtmlSource.Url(
                            resources.getString(
                                R.string.firebase_version_url,
                                "2.3.4.4234"
                            )
                        )
                    ),
                    SubDirectoryElement(
                        StringSource.res(R.string.more_legal_debug), null, null, null, false, 99
                    ),
                    ListElement(
                        stringSource = StringSource.string(""),
                        text = "Version 2.3.4.4234 (Build 4234)",
                        imageSource = null,
                        htmlSource = null
                    ).apply { configure = { it.textAlignment = View.TEXT_ALIGNMENT_CENTER } }
                ),
                99,
                ""
            )
        ).also {
            it.add(
                ToggleElement(
                    StringSource.res(R.string.toggle_notifications_title),
                    if (!hasNotificationPermission() && (if (Build.VERSION.SDK_INT >= 33) createNotificationPermissionRequest(permissionLauncher, R.string.rationale_push_body).isPermanentlyDenied() else true)) getString(R.string.toggle_notifications_subtitle_disabled) else getString(R.string.toggle_notifications_subtitle),
                    null,
                    false,
                    pushNotificationViewModel.hasNotificationPermission(activity as BaseActivity)
                ) {
                    pushNotificationViewModel.toggleEnabledState(activity as BaseActivity)
                }
            )
            // The cast fails at runtime if the flag's value is not a Boolean.
            if (MoreMenu.showDebugMenu.value as Boolean) {
                it.add(
                    ActionElement(StringSource.string("Show Debug Menu"), null) {
                        // Launched in the fragment's scope, so it is not cancelled when only the
                        // view is destroyed.
                        lifecycleScope.launch { MoreMenuOpener() }
                    }
                )
            }
            // Both a null and an empty owned-tour list skip the download row.
            if (!moreViewModel.ownershipRepository.getOwnedTours().isNullOrEmpty()) {
                it.add(0,
                    ActionElement(
                        StringSource.res(R.string.more_download_missing_tours),
                        ImageSource.res(R.drawable.tour_download)
                    ) {
                        moreViewModel.downloadMissingTours()
                    }
                )
            }
            // Added after the download row, so this row lands at index 0 above it.
            if (moreViewModel.authRepository.isSignedIn()) {
                it.add(0, ActionElement(StringSource.res(R.string.my_account), ImageSource.res(R.drawable.ic_id_card)) {
                    findNavController().navigate(NavGraphDirections.actionGlobalAccount())
                })
            } else {
                it.add(0, ActionElement(StringSource.res(R.string.sign_in), ImageSource.res(R.drawable.ic_id_card)) {
                    findNavController().navigate(NavGraphDirections.actionGlobalSignIn())
                })
            }
        }

        return ListType.list(listItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before the view exists.
        initDebugMenus()
        // Collected in the fragment's scope rather than the view's, so each listChanged emission
        // calls populateList for as long as the fragment lives.
        lifecycleScope.launch {
            moreViewModel.listChanged.collect {
                populateList()
            }
        }
    }

    override fun getQuery(): String = getString(R.string.more_query)

    override fun onPause() {
        // Restored before super.onPause; when logLevel is null the logging config is left
        // unchanged.
        logLevel?.let {
            SteamcLog.config.setLogLevel(it)
        }
        super.onPause()
    }
}
