/*
 * Shows one tour's details screen, built from the tour passed in navigation arguments, with one
 * layout for a car display and another for a phone. onViewCreated sets up the header image, the
 * plan-your-trip, bundle and dialog Compose views, and the audio samples, and it registers the
 * fragment as the header's delegate. The header's buttons then call back into buyTapped,
 * freeTapped, upgradeTapped or purchasedTapped. When a purchase flow or free unlock starts, the
 * tour is stored in pendingTour. updateIapInfo runs on each connectivity change, refreshes prices
 * and actions from the ownership and purchase repositories, and shows a success alert once the
 * pending tour is owned. The Compose state flags restrictedPrompt and pendingFlag are set here and
 * passed to TourDetailsDialogs through the fragment.
 */
package com.brirero.brirero.scenes.home.catalog.details

import app.compose.screens.FreeTourUnlocker
import app.compose.screens.LifecycleCollector
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentTourDetailsBinding
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.models.ownership.v2.UnavailableCodeType
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.home.NetworkHandler
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragmentArgs
import com.brirero.brirero.scenes.onboarding.OnboardingViewModel
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.scenes.views.DetailsHeroDelegate
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import com.brirero.brirero.utilities.extensions.launchSignIn
import com.brirero.brirero.utilities.extensions.setContentWithCompositionStrategy
import com.brirero.brirero.utilities.extensions.todp
import com.brirero.brirero.utilities.extensions.px
import com.brirero.brirero.utilities.extensions.loadAsset
import com.brirero.brirero.utilities.extensions.loadRemote
import com.brirero.brirero.utilities.extensions.setCarMargins
import com.brirero.brirero.utilities.extensions.boldSubstring
import com.brirero.brirero.utilities.extensions.viewBinding
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch

/**
 * Serves as the DetailsHeroDelegate of its own hero header, so the header's action buttons land in
 * the overridden tap handlers below.
 */
class TourDetailsFragment : BaseFragment(), DetailsHeroDelegate {

    private val navArgs by navArgs<TourDetailsFragmentArgs>()
    internal val binding by viewBinding(FragmentTourDetailsBinding::bind)
    /**
     * Assigned from the navigation arguments at the start of onViewCreated; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tour: TourModel

    /**
     * Records the tour whose purchase or free unlock was started. updateIapInfo clears it and
     * shows the success alert when that tour is reported as purchased.
     */
    var pendingTour: TourModel? = null

    internal val storageController: StorageController by inject()
    private val audioSampleManager: AudioSampleManager by inject()
    internal val purchaseRepository: PurchaseRepository by inject()
    private val authRepository: AuthRepository by inject()
    internal val carRepository: CarInterface by inject()
    private val catalogRepository: CatalogRepository by inject()
    internal val ownershipRepository: OwnershipRepository by inject()
    private val networkHandler: NetworkHandler by inject()
    internal val pushNotificationViewModel: PushNotificationViewModel by viewModel()
    internal val onboardingVM: OnboardingViewModel by viewModel()
    private val userPreferences: UserPreferences by inject()

    /**
     * Set to true when Buy is tapped in a restricted car state. The restrictions collector sets it
     * back to false once restrictions become noRestrictions.
     */
    val restrictedPrompt = mutableStateOf(false)
    /**
     * Set to true by openUnavailablePurchaseDialog; nothing in this class sets it back to false.
     */
    val pendingFlag = mutableStateOf(false)

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog. Save the return value, an instance of
    // ActivityResultLauncher, as an instance variable.
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val isGranted = results.values.all { it }
            // The request counts as granted only if every permission in the result map is granted;
            // an empty map also counts as granted, because all() is true on an empty collection.
            pushNotificationViewModel.setEnabled(isGranted)
            if (!isGranted) {
                showPushNotificationDenialPopup()
            }
        }

    private fun promptForPushNotificationPermission() {
        // The notification permission only exists on API 33 and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        // Hands the launcher to the BaseFragment helper, which receives the denial text to show if
        // needed.
        promptForNotificationPermissions(
            requestPermissionLauncher,
            R.string.push_notification_denial_popup_body
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the view; the viewBinding delegate binds to this view, so binding is
        // usable from onViewCreated onwards.
        return inflater.inflate(R.layout.fragment_tour_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come first, because every later step and the delegate callbacks read tour.
        tour = navArgs.tour

        val isCar = carRepository.isCar()
        if (isCar) {
            // Collects restrictions only while the view is started. This collector can only clear
            // restrictedPrompt; buyTapped is what raises it.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                carRepository.uxActiveRestrictions.collect { restrictions ->
                    if (restrictions == CarUxRestrictionType.noRestrictions) {
                        restrictedPrompt.value = false
                    }
                }
            }

            binding.topComposeView.setContentWithCompositionStrategy {
                CarBackButton()
            }

            binding.marginLayer.setCarMargins()

            // The car shows the bundled cover asset in tourHeaderImage, while the phone loads the
            // remote cover into tourCover.
            binding.tourCover.visibility = GONE
            binding.tourHeaderImage.visibility = VISIBLE
            binding.tourHeaderImage.loadAsset(navArgs.tour.coverImageUri.toString())

            // In the car the content sits flush with the start edge.
            ConstraintSet().let {
                // Clone copies the layout's current constraints into the set, and applyTo writes
                // the edited set back. Without the clone, applyTo would replace the layout's
                // constraints with an empty set.
                it.clone(binding.constraintLayout2)
                it.setMargin(binding.tourTagline.id, ConstraintSet.START, 0)
                it.setMargin(binding.tourDescription.id, ConstraintSet.START, 0)
                it.setMargin(binding.aboutHeader.id, ConstraintSet.START, 0)
                // Besides removing the start margins, the car layout adds a top gap before the
                // plan section and before the bundle list.
                it.setMargin(
                    binding.planTripHeader.id,
                    ConstraintSet.TOP,
                    24.todp
                )
                it.setMargin(binding.bundlesHeader.id, ConstraintSet.START, 0)

                it.setMargin(
                    binding.bottomComposeView.id,
                    ConstraintSet.TOP,
                    24.todp
                )

                it.applyTo(binding.constraintLayout2)
            }

            ConstraintSet().let {
                // The same clone-edit-apply pattern aligns the hero header title with the start
                // edge.
                it.clone(binding.detailsHeroHeaderView)
                it.setMargin(
                    binding.detailsHeroHeaderView.binding.titleLayout.id,
                    ConstraintSet.START,
                    0
                )
                it.applyTo(binding.detailsHeroHeaderView)
            }

            ConstraintSet().let {
                // Aligns the sample list title with the start edge and pushes the list down from
                // it; the padding is cleared just after.
                it.clone(binding.audioSampleListView)
                it.setMargin(
                    binding.audioSampleListView.binding.titleText.id,
                    ConstraintSet.START,
                    0
                )
                it.setMargin(
                    binding.audioSampleListView.binding.sampleList.id,
                    ConstraintSet.TOP,
                    24.todp
                )

                it.applyTo(binding.audioSampleListView)
            }

            binding.audioSampleListView.binding.sampleList.setPadding(0, 0, 0, 0)
            // On the car, the hero and badge icons get fixed sizes and the display-more button
            // gets more padding.
            binding.detailsHeroHeaderView.binding.heroIcon.layoutParams.width = 35.px
            binding.detailsHeroHeaderView.binding.heroIcon.layoutParams.height = 35.px
            binding.detailsHeroHeaderView.binding.badgeIcon.layoutParams.width = 30.px
            binding.detailsHeroHeaderView.binding.badgeIcon.layoutParams.height = 30.px
            binding.detailsHeroHeaderView.binding.displayMore.setPadding(32.px, 16.px, 32.px, 16.px)
            binding.textView29.setPadding(123.todp, 16.todp, 123.todp, 16.todp)

        } else {
            // Phone branch: the remote cover image is shown and the header image is hidden.
            binding.tourHeaderImage.visibility = GONE
            binding.tourCover.visibility = VISIBLE
            binding.tourCover.loadRemote(navArgs.tour.coverImageUri)
        }

        // While started: the price and actions follow the connection, the SKU details and the
        // ownership; known purchases raise the pending-transaction alert.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollector(this@TourDetailsFragment) }

        // Passing this as the delegate connects the header buttons to the tap handlers of this
        // fragment.
        binding.detailsHeroHeaderView.bind(tour, this)

        viewLifecycleOwner.lifecycleScope.launch {
            // Uses launch rather than launchWhenStarted, so the collection runs until the view
            // lifecycle ends. Each true emission asks again, and devices below API 33 return
            // early.
            onboardingVM.shouldRequestNotifications.collect { shouldRequest ->
                if (shouldRequest) {
                    promptForPushNotificationPermission()
                }
            }
        }

        binding.tourTagline.text = tour.descriptionText.tagline
        binding.tourDescription.text = tour.descriptionText.description

        binding.middleComposeView.setContent {
            // Routes each plan entry: Highlights opens a preview, Start and Tips open web content,
            // and every other plan opens the plan list.
            PlanYourTripContent(tour = tour) { plan ->
                when (plan) {
                    TourPlan.Highlights -> openHighlights(plan)
                    TourPlan.Start, TourPlan.Tips -> openDetails(plan)
                    else -> openPlanList(plan)
                }
            }
        }

        val bundles = catalogRepository.findBundlesForTour(tour)
        // With no bundles, the header and list are hidden and no composition is created.
        if (bundles.isEmpty()) {
            binding.bundlesHeader.visibility = GONE
            binding.bottomComposeView.visibility = GONE
        } else {
            binding.bundlesHeader.visibility = VISIBLE
            // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
            // and dies with this fragment's view.
            binding.bottomComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            binding.bottomComposeView.setContent {
                BundleListContent(
                    bundles = bundles,
                    delegate = this
                )
            }
        }

        binding.footerComposeView.setContent {
            // The dialogs receive the fragment itself, which is how they reach restrictedPrompt,
            // pendingFlag and the other fragment members.
            Screen {
                TourDetailsDialogs(this@TourDetailsFragment)
            }
        }

        // The sample list also receives the connectivity flow along with the shared sample
        // manager.
        binding.audioSampleListView.bindSamples(
            tour.audioSamples,
            audioSampleManager,
            connectivityFlow,
        )
    }

    override fun onPause() {
        super.onPause()
        // Stops playback through the list's delegate when the fragment pauses; if no delegate is
        // set, nothing happens.
        binding.audioSampleListView.delegate?.stopPlaying()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also stops the shared manager when the fragment is destroyed, in case playback was
        // started some other way.
        audioSampleManager.stopPlaying()
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        lifecycleScope.launch {
            // Connectivity is passed on as whether in-app purchase info is available, which drives
            // the price, actions and progress bar.
            updateIapInfo(isConnected)
        }
    }

    override fun buyTapped() {
        // Checks run in this order: car restrictions, then free-tours mode, then the real
        // purchase. For example, in a car with any restriction other than noRestrictions, only
        // restrictedPrompt is raised and nothing is bought.
        if (carRepository.isCar() &&
            carRepository.uxActiveRestrictions.value != CarUxRestrictionType.noRestrictions
        ) {
            restrictedPrompt.value = true
            return
        }

        if (App.getApp().isFreeToursEnabled) {
            openUnavailablePurchaseDialog()
        } else {
            (activity as? AppCompatActivity)?.let { activity ->
                val skuDetails = purchaseRepository.getSkuDetails(tour.id)

                SteamcLog.info("makePurchase called for ${tour.id}")
                // When the debug menu's auto-unlock is on, the purchase is only logged and
                // pendingTour is not set.
                if (TourMenu.autoUnlockTours.value == true) {
                    lifecycleScope.launch {
                        SteamcLog.info("Purchase skipped by debug menu")
                    }
                } else {
                    // If no SKU details are cached for the tour, nothing is launched and
                    // pendingTour stays unchanged.
                    skuDetails?.let {
                        billingController.launchPurchaseFlow(activity, it, tour.id)
                        pendingTour = tour
                    }
                }
            }
        }
    }

    /** Shows the purchase-not-available dialog of TourDetailsDialogs. */
    fun openUnavailablePurchaseDialog() {
        pendingFlag.value = true
    }

    override fun freeTapped() {
        // A signed-out user gets an alert whose confirm action starts sign-in. A successful
        // sign-in calls freeTapped again, which then takes the signed-in branch.
        if (!authRepository.isSignedIn()) {
            alert(
                getString(R.string.tour_details_alert_add_tour_title),
                onConfirm = { freeTourSignInLauncher.launchSignIn(requireContext(), false) }
            )
        } else {
            // The unlock runs asynchronously, while pendingTour is set right away. The success
            // alert therefore appears whenever ownership later reports the tour.
            lifecycleScope.launch {
                FreeTourUnlocker(this@TourDetailsFragment).unlock()
            }
            pendingTour = tour
        }
    }

    /**
     * If every requested permission is already granted, push notifications are enabled straight
     * away. Otherwise a non-required request runs and then moves on to the notification prompt. If
     * the activity is not a BaseActivity, nothing happens.
     */
    override fun promptForPermission(permissionRequest: PermissionRequest, function: (() -> Unit)?) {
        (activity as? BaseActivity)?.let { activity ->
            if (activity.allPermissionsGranted(permissionRequest.permissionNames)) {
                pushNotificationViewModel.setEnabled(true)
                return
            } else {
                activity.runPermissionRequest(
                    permissionRequest = permissionRequest,
                    required = false,
                    onComplete = { promptForPushNotificationPermission() }
                )
            }
        }
    }

    override fun purchasedTapped() {
        // Whether the tour can run is read from local storage, and that decides the destination.
        val isRunnable = storageController.isTourRunnable(tour.id)
        openTourOrHome(tour, isRunnable)
    }

    fun openTourOrHome(tour: TourModel, isRunnable: Boolean) {
        // A runnable tour opens the purchased-tour screen. Otherwise HomeActivity is asked to open
        // the tour by id, and any other activity type makes this a no-op.
        if (isRunnable) {
            val args = PurchasedTourFragmentArgs(tour).toBundle()
            findNavController().safeNavigate(
                R.id.tour_details_fragment,
                R.id.purchased_tour_fragment,
                args
            )
            return
        }

        (activity as? HomeActivity)?.openTour(tour.id)
    }

    fun showPushNotificationDenialPopup() {
        // Confirming the denial popup stores notifications as disabled, which the launcher
        // callback has already done for a denied request.
        alert(
            getString(R.string.push_notification_denial_popup_title),
            getString(R.string.push_notification_denial_popup_body),
            onConfirm = { pushNotificationViewModel.setEnabled(false) }
        )
    }

    fun openHighlights(plan: TourPlan) {
        val isCar = carRepository.isCar()
        // The car shows the highlights as a plan list, while the phone opens the map activity in
        // PREVIEW mode with the same tour.
        if (isCar) {
            val args = PrePurchaseTourPlanListFragmentArgs(navArgs.tour, plan).toBundle()
            findNavController().safeNavigate(
                R.id.tour_details_fragment,
                R.id.car_tour_plan_fragment,
                args
            )
        } else {
            val args = TourActivityArgs(navArgs.tour, TourMode.PREVIEW).toBundle()
            findNavController().safeNavigate(
                R.id.tour_details_fragment,
                R.id.tour_map_activity,
                args
            )
        }
    }

    fun openPlanList(plan: TourPlan) {
        // Navigation goes from the details screen to the plan list, which receives the tour and
        // the chosen plan.
        val args = PrePurchaseTourPlanListFragmentArgs(navArgs.tour, plan).toBundle()
        findNavController().safeNavigate(
            R.id.tour_details_fragment,
            R.id.tour_details_plan_fragment,
            args
        )
    }

    fun openDetails(plan: TourPlan) {
        // The URL joins the content root and the page with a slash, so root "r" and page
        // "start.html" give "r/start.html". The Tips case needs topTips to be non-null, because !!
        // throws otherwise.
        val htmlSource = when(plan) {
            TourPlan.Start -> HtmlSource.Url("${tour.planTrip.contentRoot}/${tour.planTrip.whereToStart}")
            TourPlan.Tips -> HtmlSource.Url("${tour.planTrip.contentRoot}/${tour.planTrip.topTips!!}")
            else -> HtmlSource.res(0)
        }

        // Any plan other than Start or Tips produces a res source, which shows an error alert
        // instead of navigating.
        if (htmlSource is HtmlSource.res) {
            alert(R.string.tour_details_plan_error_title, R.string.tour_details_plan_error_body)
            return
        }

        // The web view's title comes from the plan's own title resource.
        val stringSource = StringSource.res(plan.titleRes)
        val args = WebViewFragmentArgs(stringSource, htmlSource).toBundle()

        findNavController().safeNavigate(
            R.id.tour_details_fragment,
            R.id.tour_details_webview_fragment,
            args
        )
    }

    override fun upgradeTapped() {
        // Checks run in this order: activity, upgrade SKU, running update, sign-in, and only then
        // the purchase. Unlike buyTapped, this path does not set pendingTour.
        val activity = this.activity as? AppCompatActivity ?: return
        val skuDetails = purchaseRepository.getUpgradeSkuDetails(tour.id)

        SteamcLog.info("upgradeTapped called for ${tour.id}")

        if (skuDetails == null) {
            SteamcLog.error("Attempted to start a tour upgrade, but couldn't find upgrade SKU")
            alert(
                getString(R.string.generic_error_title),
                getString(R.string.generic_error_body)
            )
            return
        }

        // A Loading update state means an ownership update is already running. This check happens
        // before the sign-in check, so returning from sign-in reruns it.
        if (ownershipRepository.updateStateFlow.value is RequestUpdateState.Loading) {
            SteamcLog.error("Attempted to start a tour upgrade, but one is already in progress")
            alert(
                getString(R.string.generic_error_title),
                getString(R.string.tour_details_upgrade_in_progress)
            )
            return
        }

        // After a successful sign-in, signInLauncher calls upgradeTapped again from the top, so
        // the SKU and update checks are repeated.
        if (!authRepository.isSignedIn()) {
            signInLauncher.launchSignIn(requireContext(), false)
        } else {
            billingController.launchPurchaseFlow(activity, skuDetails, tour.id)
        }
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult has to
     * be called before the fragment is created.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            upgradeTapped()
        }
    }

    /**
     * On success this re-enters freeTapped; a cancelled or failed sign-in does nothing.
     */
    private val freeTourSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            freeTapped()
        }
    }

    fun updateIapInfo(iapInfoAvailable: Boolean) {
        // isPurchased says whether the user owns this tour. isOwned says whether the tour is
        // already covered some other way, according to the pricing entry's unavailable code.
        val isPurchased = ownershipRepository.isTourOwned(tour.id)

        // The let runs on a nullable code, so missing pricing, no matching entry or no unavailable
        // info all produce null, which makes isOwned false.
        val isOwned = ownershipRepository.ownedTours.value?.pricing
            ?.firstOrNull { it.id == tour.id }
            ?.unavailable?.codeType.let { code ->
                code is UnavailableCodeType.OwnsAll || code is UnavailableCodeType.AlreadyIncluded
            }

        val skuDetails = purchaseRepository.getSkuDetails(tour.id)
        val purchasedSku = skuDetails?.price
        // The upgrade SKU's price is shown as the sale price next to the regular price.
        val upgradeSku = purchaseRepository.getUpgradeSkuDetails(tour.id)?.price

        SteamcLog.verbose("updateIAPInfo: $isPurchased, $iapInfoAvailable")

        // The spinner is visible only when the tour is unowned and purchase info is unavailable;
        // for example, isPurchased false and offline gives VISIBLE.
        binding.progressBar.visibility = if (isPurchased || iapInfoAvailable) GONE else VISIBLE

        binding.detailsHeroHeaderView.updateActions(
            isPurchased = isPurchased,
            price = purchasedSku,
            salePrice = upgradeSku,
            canBuy = tour.isFree,
            isAvailable = iapInfoAvailable,
            isTourOwnedByCompanyOrAllExcepted = isOwned,
        )

        if (isPurchased) {
            binding.progressBar.visibility = GONE
        }

        // pendingTour is cleared before the alert, so later refreshes don't show the alert again.
        // Confirming the alert opens the tour.
        if (tour == pendingTour && isPurchased) {
            pendingTour = null

            alert(
                getString(R.string.tour_details_alert_set_up_success_title),
                getString(R.string.tour_details_alert_set_up_success_body),
                onConfirm = { purchasedTapped() }
            )
        }

        // The textView29 and textView30 banner changes only when the tour is unowned and purchase
        // info is available; otherwise it keeps its previous state.
        if (!isPurchased && iapInfoAvailable) {
            when {
                // isOwned is checked before the upgrade case. The title is put into the message
                // and shown in bold.
                isOwned -> {
                    binding.textView30.text = getString(
                        R.string.tour_details_already_own_alert_body,
                        tour.descriptionText.title,
                        getString(R.string.already_own_gypsy_pass)
                    ).boldSubstring(tour.descriptionText.title)

                    binding.textView29.visibility = VISIBLE
                }
                // For example, with an upgrade price and a signed-in user, the match prompt is
                // shown with the match highlight in bold; a signed-out user gets the mismatch
                // pair.
                upgradeSku != null -> {
                    val signedIn = authRepository.isSignedIn()

                    val prompt = if (signedIn) {
                        R.string.tour_details_upgrade_prompt_match
                    } else {
                        R.string.tour_details_upgrade_prompt_mismatch
                    }

                    val highlight = if (signedIn) {
                        R.string.tour_details_upgrade_prompt_match_highlight
                    } else {
                        R.string.tour_details_upgrade_prompt_mismatch_highlight
                    }

                    binding.textView30.text = getString(
                        prompt,
                        tour.descriptionText.title
                    ).boldSubstring(getString(highlight))

                    binding.textView29.visibility = VISIBLE
                }
                else -> {
                    // With neither ownership coverage nor an upgrade on offer, the banner is
                    // hidden.
                    binding.textView29.visibility = GONE
                }
            }
        }
    }

}
