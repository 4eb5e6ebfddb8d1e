/*
 * Shows the signed-in user's owned tours in a Compose list and decides, when a tour is tapped,
 * whether to open it, offer an update or start a download. Tours arrive from TourRepository as a
 * flow that feeds both the Compose screen and a LiveData observer. Refreshes are triggered by
 * ownership changes, connectivity changes, resume and pull-to-refresh. Runtime permission and
 * sign-in results come back through launchers registered at construction, each wrapped in a
 * TalveRixPermissionCallback. Location results reach locationPermissionResult, which either sorts
 * tours by the current position or asks again. The companion object holds state shared with other
 * screens, so it outlives any single fragment instance.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.callbacks.ChangeObserver
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentTalveRixBinding
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.bundle.BundleDownloadController
import com.brirero.brirero.network.bundle.TourDownloadState
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.repositories.GPSLocationRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.brirero.brirero.scenes.views.gpsDisabledHud
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.ConnectivityStatus
import com.brirero.brirero.utilities.SortingManager
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import com.brirero.brirero.utilities.extensions.boldSubstring
import com.brirero.brirero.utilities.extensions.px
import com.brirero.brirero.utilities.extensions.todp
import com.brirero.brirero.utilities.extensions.isGpsEnabled
import com.brirero.brirero.utilities.extensions.setContentWithCompositionStrategy
import com.brirero.brirero.utilities.extensions.viewBinding
import app.dispatch2.DeferredAction
import java.lang.ref.WeakReference
import java.util.Date
import java.util.SortedSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.lambdas.DispatchingLambda
import app.talverix.ComposableViewModelObserver
import app.talverix.DownloadConfirmDialog
import app.talverix.MenuItemClickListener
import app.talverix.TalveRixActions
import app.talverix.TalveRixHandler
import app.talverix.TalveRixPermissionCallback
import app.talverix.ObserverFunctionAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.network.client.DownloadSetSelector

class TalveRixFragment : BaseFragment() {
    /**
     * Both fields are static, so every TalveRixFragment instance and the host activity read and
     * write the same values. scrollToTourId is set by tourTapped and collected by the Compose
     * screen.
     */
    companion object {
        /** Id of the tour the list should scroll to. */
        var scrollToTourId: MutableStateFlow<String?> = MutableStateFlow(null)

        /** The My Tours fragment on screen, if any; HomeActivity forwards navigation and results to it. */
        var talveRixFragmentInstance: WeakReference<Fragment>? = null
    }

    /**
     * Dependencies are resolved lazily through Koin on first access, except
     * purchasedTourViewModel, which is a fragment-scoped ViewModel.
     */
    internal val downloadController: BundleDownloadController by inject()
    val userPreferences: UserPreferences by inject()
    val tourRepository: TourRepository by inject()
    val storageController: StorageController by inject()
    internal val authRepository: AuthRepository by inject()
    val carInterface: CarInterface by inject()
    internal val purchasedTourViewModel by viewModel<PurchasedTourViewModel>()
    internal val ownershipRepository: OwnershipRepository by inject()
    internal val composableViewModel: TalveRixComposableViewModel by inject()
    internal val gpsLocationRepository: GPSLocationRepository by inject()
    internal val sortingManager: SortingManager by inject()
    /**
     * Backed by a TreeSet, so iteration follows the set's ordering. hasOneTour and
     * downloadFirstTourIfWifi read it: the first element is the one auto-downloaded.
     */
    internal var selectedTours: SortedSet<DownloadableTour> = sortedSetOf()
    /**
     * This is Compose state read inside the composition as showFooter, so changing it recomposes
     * the screen.
     */
    val isSelecting: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Activity result launchers must be registered before the fragment is created, which is why
     * all five are property initializers. Each gets its own TalveRixPermissionCallback built with
     * this fragment and a different integer.
     */
    internal val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TalveRixPermissionCallback(this, 0)
    )

    internal val locationPermissionForSort = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TalveRixPermissionCallback(this, 1)
    )

    internal val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TalveRixPermissionCallback(this, 2)
    )

    internal val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TalveRixPermissionCallback(this, 3)
    )

    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        TalveRixPermissionCallback(this, 4)
    )

    /**
     * The binding wraps the view inflated in onCreateView, so it is only usable between
     * onViewCreated and the view's destruction.
     */
    internal val binding by viewBinding(FragmentTalveRixBinding::bind)

    /**
     * Set when downloadTour starts and cleared by launchDownload. It therefore stays non-null only
     * when downloadTour stopped to request storage permission or to show the rationale alert.
     */
    var pendingTour: OwnedTourModel? = null

    internal val hasOneTour: Boolean
        get() = selectedTours.size == 1

    /**
     * Reads the replay cache instead of suspending. If nothing has been replayed yet, firstOrNull
     * gives null, which is not wifi, so the result is false.
     */
    internal val usingWifi: Boolean
        get() = connectivityFlow.connectivityStatusFlow.replayCache.firstOrNull() is ConnectivityStatus.wifi

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_my_tours, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A weak reference, so the static field does not keep a destroyed fragment alive.
        talveRixFragmentInstance = WeakReference(this)
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked.
        setHasOptionsMenu(true)

        // Car builds get two extra observers tied to the view lifecycle, plus the same wider
        // padding on both layouts.
        if (carInterface.isCar()) {
            purchasedTourViewModel.loadingState.observe(
                viewLifecycleOwner,
                ObserverFunctionAdapter(0, TalveRixHandler(this, 1))
            )
            purchasedTourViewModel.locationDistance.observe(
                viewLifecycleOwner,
                ObserverFunctionAdapter(0, TalveRixHandler(this, 2))
            )
            binding.apply {
                linearLayout.setPadding(123.todp, 16.todp, 123.todp, 16.todp)
                linearLayout2.setPadding(123.todp, 16.todp, 123.todp, 16.todp)
            }
        }

        // Tours are listed by name.
        val onSwipeDimiss = compareBy<DownloadableTour> { it.tour.title }

        // Each flow is collected as Compose state. tours is an empty list until the repository
        // emits, and a null sort type falls back to Alphabetically. signedInLabel() is
        // re-evaluated on every recomposition of this lambda.
        binding.composeView.setContentWithCompositionStrategy {
            val tours by tourRepository.tours.collectAsState(listOf())
            val tourId by scrollToTourId.collectAsState()
            val sortType by tourRepository.sortTypeFlow.collectAsState()
            TalveRixScreen(
                viewModel = composableViewModel,
                tours = tours,
                signedInText = signedInLabel(),
                showFooter = isSelecting.value,
                tourId = tourId,
                selectedSortType = sortType ?: SortType.Alphabetically,
                loading = composableViewModel.loading.value,
                onRefresh = { refreshList(true) },
                tourTapped = { tourTapped(it) },
                onSortTypeChanged = { TalveRixHandler(this, 7)(it) }
            )
        }

        binding.composeView2.setContent {
            ProfileFragmentScreen()
        }
        binding.textView4.text = getString(R.string.pro_mode).boldSubstring(
            getString(R.string.step_away_raw_sound_raw_soul)
        )

        // Runs once when the view is created and again from onConnectivityStatusChanged. It only
        // acts when the conditions in downloadFirstTourIfWifi hold.
        downloadFirstTourIfWifi()
        // launchWhenStarted delays the non-forced refresh until the fragment is at least STARTED.
        // It is scoped to the fragment's lifecycle, not the view's.
        lifecycleScope.launchWhenStarted { tourRepository.refreshOwnedTours(false) }

        binding.textView.text = getString(R.string.my_tours_download_intro).boldSubstring(
            getString(R.string.download_tours_generate_routes_and_listen_offline)
        )

        binding.linearLayout.visibility = View.GONE
        // The tours flow is also turned into LiveData on the main dispatcher. This second observer
        // is bound to viewLifecycleOwner and receives the name comparator above.
        val data = tourRepository.tours.asLiveData(Dispatchers.Main)
        data.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(0, DispatchingLambda(9, this, onSwipeDimiss))
        )

        // Each gpsUser emission invalidates the options menu, so onPrepareOptionsMenu runs again
        // and swaps login/logout visibility.
        viewLifecycleOwner.lifecycleScope.launch {
            authRepository.gpsUser.collect { requireActivity().invalidateOptionsMenu() }
        }
        downloadController.failedDownloads.stateFlow.asLiveData().observe(viewLifecycleOwner, ChangeObserver(this, 2))
        // Tours confirmed in the update prompt (composableViewModel.upgradeNow) are downloaded again.
        viewLifecycleOwner.lifecycleScope.launch { ComposableViewModelObserver(this@TalveRixFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission of owned tours forces a refresh, unlike onResume, which refreshes
            // without forcing.
            ownershipRepository.ownedTours.collect { refreshList(true) }
        }
    }

    /**
     * A connectivity change retries the single-tour wifi auto-download and re-runs a non-forced
     * refresh.
     */
    override fun onConnectivityStatusChanged(connectionStatus: ConnectivityStatus) {
        super.onConnectivityStatusChanged(connectionStatus)
        downloadFirstTourIfWifi()
        lifecycleScope.launchWhenStarted { tourRepository.refreshOwnedTours(false) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
    }

    /**
     * Exactly one of login and logout is visible, chosen by isSignedIn. Clicks on an item's action
     * view are not routed to onOptionsItemSelected by the framework, so a listener is attached to
     * each action view. On a car the action view's icon is resized to 35 in both dimensions.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_login).apply {
            actionView?.setOnClickListener(
                MenuItemClickListener(this@TalveRixFragment, this, 0)
            )

            isVisible = !authRepository.isSignedIn()
            if (carInterface.isCar()) {
                val icon = actionView?.findViewById<ImageView>(R.id.sub_menu_icon) as ImageView
                icon.layoutParams = icon.layoutParams.apply {
                    height = 35.px
                    width = 35.px
                }
            }
        }

        menu.findItem(R.id.logout).apply {
            actionView?.setOnClickListener(MenuItemClickListener(this@TalveRixFragment, this, 1))

            isVisible = authRepository.isSignedIn()
            if (carInterface.isCar()) {
                val icon = actionView?.findViewById<ImageView>(R.id.sub_menu_icon) as ImageView
                icon.layoutParams = icon.layoutParams.apply {
                    height = 35.px
                    width = 35.px
                }
            }
        }
    }

    /**
     * Login opens SignInActivity through signInLauncher with slide animations, and its result goes
     * to that launcher's callback. The logout branch navigates to the profile destination and then
     * reaches the final return.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_login -> {
                signInLauncher.launch(
                    SignInActivity.createIntent(requireContext(), showGuest = false),
                    ActivityOptionsCompat.makeCustomAnimation(
                        requireContext(), R.anim.slide_in_bottom, R.anim.slide_out_top
                    )
                )
                return true
            }
            R.id.logout -> {
                findNavController().safeNavigate(
                    R.id.ownedTourProfile,
                    R.id.nav_profile,
                    null,
                    null
                )
            }
        }
        return false
    }

    /**
     * Uses only the first entry of permissionDetails, so the request must carry at least one
     * detail or first() throws.
     */
    internal fun displayLocationPermissionRationalePrompt(request: PermissionRequest) {
        val message = getString(R.string.permission_rationale_message).format(request.permissionDetails.first().rationale.title)
        alert(getString(R.string.permission_rationale_title), message)
    }

    /**
     * With no user, it returns the signed-out label. Otherwise the stored provider is lower-cased
     * and matched. For example, "Google" becomes "google" and gives the Google label with the
     * email. A missing provider falls back to the email label's own text, which matches neither
     * case and so also ends in the email label.
     */
    internal fun signedInLabel(): String {
        val user = authRepository.gpsUser.value ?: return getString(R.string.signed_out_label)
        val provider = userPreferences.getLastAuthenticationProvider() ?: getString(R.string.signed_in_with_email, user.email)
        return when (provider.lowercase()) {
            "apple" -> getString(R.string.signed_in_with_apple)
            "google" -> getString(R.string.signed_in_with_google, user.email)
            else -> getString(R.string.signed_in_with_email, user.email)
        }
    }

    internal fun refreshList(force: Boolean) {
        tourRepository.refreshOwnedTours(force)
    }

    /**
     * Order matters here. A downloaded tour is handled first: it opens, or shows the update prompt
     * when hasUpdate is set. A download in progress comes next, then offline mode, which wins even
     * on wifi. Wifi starts the download at once, a cellular connection asks for confirmation, and
     * anything else reports no connection.
     */
    internal fun tourTapped(tour: DownloadableTour) {
        val state = tour.state
        if (state is TourDownloadState.downloaded) {
            if (tour.hasUpdate) {
                composableViewModel.showUpdatePrompt(tour)
                return
            }
            // If the tour is marked downloaded but no installed model is stored, the tap does
            // nothing.
            val model = storageController.getInstalledTourModel(tour.tour.id) ?: return
            // While the car reports any UX restriction, the tour opens through the view model
            // instead of the navigation graph. The tour is then neither recorded as opened nor
            // used as the scroll target.
            if (carInterface.isCar() &&
                carInterface.uxActiveRestrictions.value != CarUxRestrictionType.noRestrictions
            ) {
                carInterface.activeTour = model
                purchasedTourViewModel.openTour(requireContext(), model)
                return
            }
            // Setting scrollToTourId makes the list scroll back to this tour when the screen is
            // shown again.
            scrollToTourId.value = tour.tour.id
            recordTourOpened(tour.tour.id)
            findNavController().safeNavigate(
                R.id.ownedTourProfile,
                R.id.action_openTour,
                PurchasedTourFragmentArgs(model).toBundle(),
                null
            )
            return
        }
        if (state.isInProgress) {
            alert(R.string.download_in_progress_title, R.string.download_in_progress_message, builderAction = DownloadConfirmDialog(tour, this))
            return
        }
        if (App.app.isOfflineMode) {
            alert(R.string.no_connection_title, R.string.no_connection_message)
            return
        }
        if (usingWifi) {
            // The download runs in the fragment's lifecycleScope, so it is cancelled if the
            // fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                downloadTour(tour.tour)
            }
            return
        }
        if (isConnected()) {
            alert(R.string.cellular_download_title, R.string.cellular_download_message, builderAction = DownloadConfirmDialog(this, tour))
            return
        }
        alert(R.string.no_connection_title, R.string.no_connection_message)
    }

    /**
     * Requires the host to be a BaseActivity, or the cast throws. With GPS on, it shows a HUD and
     * sorts by secondarySort using only the first location update. With GPS off, it shows the
     * GPS-disabled HUD with two TalveRixActions.
     */
    fun ensureGpsEnabled() {
        if ((activity as BaseActivity).isGpsEnabled()) {
            handleHudState(
                HudState.show(getString(R.string.discovering_tour_list))
            )
            // Uses the view's lifecycle scope, so it must only be called while the view exists.
            viewLifecycleOwner.lifecycleScope.launch {
                val location = gpsLocationRepository.getLocationUpdates().first()
                tourRepository.sortToursByAndUpdate(sortingManager.secondarySort, location)
            }
        } else {
            handleHudState(
                gpsDisabledHud(
                    requireContext(),
                    TalveRixActions(this, 0),
                    TalveRixActions(this, 1),
                )
            )
        }
    }

    /**
     * Below API 29 both storage permissions must be granted. For example, write granted but read
     * denied still enters the request branch. When neither permission needs a rationale, which
     * includes a first request, both are requested at once. Otherwise an explanatory alert is
     * shown. On API 29 and above, the download starts straight away and notification permission is
     * requested afterwards if missing.
     */
    internal suspend fun downloadTour(tour: OwnedTourModel) {
        pendingTour = tour
        // Below Android 10 the download needs the storage permissions first.
        if (Build.VERSION.SDK_INT < 29) {
            val canWrite = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            if (!canWrite || ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    storagePermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    )
                    return
                }
                alert(R.string.download_permission_title, R.string.download_permission_message, builderAction = { TalveRixHandler(this@TalveRixFragment, 4)(this) })
                return
            }
            launchDownload(tour)
            return
        }
        launchDownload(tour)
        if (!hasNotificationPermission()) {
            promptForNotificationPermissions(notificationPermissionLauncher)
        }
    }

    /**
     * If the host is not a BaseActivity, the safe cast yields null and nothing is requested. The
     * action argument is not forwarded.
     */
    override fun promptForPermission(
        permissionRequest: PermissionRequest,
        action: (() -> Unit)?
    ) {
        (activity as? BaseActivity)?.requestPermission(
            request = permissionRequest,
            syncFirst = false,
            function = { DeferredAction(
                7,
                permissionRequest,
                this
            )() }
        )
    }

    /**
     * pendingTour is cleared before the download starts, so it no longer points at a tour that is
     * already being fetched.
     */
    private suspend fun launchDownload(tour: OwnedTourModel) {
        pendingTour = null
        tourRepository.downloadTour(tour)
    }

    /**
     * Auto-downloads only on wifi, with exactly one tour selected, when the ongoing-downloads read
     * returns false and a first tour exists. The download waits until the fragment is STARTED.
     */
    fun downloadFirstTourIfWifi() {
        val tour = selectedTours.firstOrNull()
        if (usingWifi && hasOneTour) {
            if (!(downloadController.ongoingDownloads.read(DownloadSetSelector(3)) as Boolean) && tour != null) {
                lifecycleScope.launchWhenStarted {
                    downloadTour(tour.tour)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshList(false)
    }

    /**
     * Stores the current time in epoch milliseconds under the tour id. The map is then assigned
     * back through the property rather than only mutated in place.
     */
    fun recordTourOpened(tourId: String) {
        val mapOfLastAccessedOwnedTours = userPreferences.mapOfLastAccessedOwnedTours
        mapOfLastAccessedOwnedTours[tourId] = Date().time
        userPreferences.mapOfLastAccessedOwnedTours = mapOfLastAccessedOwnedTours
    }

    /**
     * A missing fine-location key counts as denied, because null is not true. With permission,
     * code 1 requests the location and code 2 checks GPS before sorting. Without it, code 1 asks
     * again through locationPermissionLauncher and code 2 sorts without a location. Any other code
     * does nothing.
     */
    fun locationPermissionResult(code: Int, perm: Map<String, Boolean>) {
        when {
            perm[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                when (code) {
                    1 -> purchasedTourViewModel.requestLocation(activity as BaseActivity)
                    2 -> ensureGpsEnabled()
                }
            }

            else -> {
                when (code) {
                    1 -> promptForPermission(
                        createLocationPermissionRequest(
                            locationPermissionLauncher
                        )
                    )

                    2 -> tourRepository.sortToursByAndUpdate(sortingManager.secondarySort)
                }
            }
        }
    }
}
