/*
 * Hosts the main tabbed screen. It builds bottom navigation over four navigation graphs, then
 * routes links that arrive from Branch referral sessions, intent extras and a "TOUR_ID" extra to
 * the Explore or My Tours tab. openDeepLink turns a link into a tour or bundle id, finds it in the
 * local catalog or fetches it, and hands the entry to navigateToCatalogEntry. Opening a tab is
 * asynchronous: the code selects the tab, posts to the bottom nav, waits for the
 * "fragmentStartedComplete" fragment result that the callbacks registered in onCreate emit, and
 * then sends "setExploreContent". pendingDeepLink is written by the Branch callback and read once
 * in onResume.
 */
package com.brirero.brirero.scenes.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.core.view.size
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.home.handlers.DeepLinkListener
import app.home.handlers.LegacyImportSignInCollector
import app.home.handlers.RedemptionStateCollector
import app.home.handlers.observeRedeemState
import app.dispatch.ActionRunnable
import com.brirero.brirero.R
import com.brirero.brirero.databinding.ActivityHomeBinding
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.LegacyImportViewModel
import com.brirero.brirero.scenes.home.catalog.CatalogFragment
import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionViewModel
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.scenes.home.my_tours.codeRedemptionSignInRequired
import com.brirero.brirero.scenes.onboarding.OnboardingActivity
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.scenes.views.RedemptionState
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.DebugPreferences
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.storage.syncWithBackendSuspending
import com.brirero.brirero.utilities.extensions.DeepLinkUtils
import com.brirero.brirero.utilities.extensions.boldSubstring
import com.brirero.brirero.utilities.extensions.deepLinkSchemes
import com.brirero.brirero.utilities.extensions.px
import com.brirero.brirero.utilities.extensions.setupWithNavController
import com.brirero.brirero.utilities.helpers.DialogController
import com.draritec.debugmenu.generated.AppMenu
import com.draritec.steamclog.SteamcLog
import io.branch.referral.Branch
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivity : BaseActivity() {

    private val appPreferences by inject<AppPreferences>()
    val userPrefs by inject<UserPreferences>()
    private val debugPrefs by inject<DebugPreferences>()
    val authRepository by inject<AuthRepository>()
    val catalogRepository by inject<CatalogRepository>()
    val dialogController by inject<DialogController>()

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the binding must only be touched from the main
     * thread; onCreate reads it first through setContentView.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHomeBinding.inflate(layoutInflater)
    }

    val redeemViewModel by viewModel<CodeRedemptionViewModel>()
    val legacyImportViewModel by viewModel<LegacyImportViewModel>()
    private val pushNotificationViewModel by viewModel<PushNotificationViewModel>()

    /**
     * Stays null until setupBottomNavigation runs, and while it is null tryNavigateBack returns
     * false.
     */
    var navControllerLiveData: LiveData<NavController>? = null

    //region Redeem Code

    val isSignInPending = mutableStateOf(false)
    /**
     * Together with isSignInPending, this decides whether the Compose sign-in prompt in onCreate
     * is shown: only for NotSignedIn while no sign-in is pending.
     */
    val redemptionState = mutableStateOf<RedemptionState>(RedemptionState.Normal)
    private val isRedeemInProgress = mutableStateOf(false)
    /**
     * Mirrors legacyImportViewModel.inProgress through the collector started in onCreate.
     */
    private val isLegacyImportInProgress = mutableStateOf(false)

    /**
     * Set in onCreate and consumed by the first onResume that has no pendingDeepLink, which then
     * resets it, so onboarding opens at most once per creation.
     */
    private var shouldShowOnboarding = false

    /**
     * Two phrases are made bold one after the other: first the My Tours phrase, then the download
     * phrase on that result.
     */
    fun showCodeRedemptionSuccessfulDialog() {
        val title = getString(R.string.redeem_success_title)
        val message = getString(R.string.tours_added_message).boldSubstring(getString(R.string.tours_added_message_bold_my_tours))
        // No builder block, so the dialog gets its OK button.
        alert(title, message.boldSubstring(getString(R.string.tours_added_message_bold_download)).toString())
    }

    fun showLegacyImportSignInAlert() {
        // Signing in from the alert goes on with the import (DeepLinkListener kind 1).
        alert(getString(R.string.legacy_import_sign_in_message)) {
            setPositiveButton(R.string.sign_in) { _, _ -> secondActivityLauncher.launch(SignInActivity.createIntent(this@HomeActivity, showGuest = false)) }
        }
        // The dialog is recorded as shown as soon as it appears, whether or not the user goes on
        // to sign in.
        userPrefs.setShownLegacyAutoImportDialog()
    }
    //endregion

    //region Result Handling

    private val redeemSignInModalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when(result.resultCode) {
            // Only a successful sign-in (SignInActivity's SIGN_IN_SUCCESS) triggers onSignIn. A
            // cancelled sign-in drops the pending redemption.
            SignInActivity.SIGN_IN_SUCCESS -> {
                // isSignInPending stays true here, so the sign-in prompt stays hidden while the
                // view model goes on with the redemption.
                redeemViewModel.onSignIn()
            }
            else -> {
                // Both values are reset, and with the state back to Normal the prompt's show
                // condition is false.
                isSignInPending.value = false
                redeemViewModel.mutableState.value = RedemptionState.Normal
            }
        }
    }

    private val secondActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DeepLinkListener(this, 1))

    /**
     * Asks the current tab's controller to go up; this is false when there is no controller yet or
     * it is already at its graph's start.
     */
    override fun tryNavigateBack(): Boolean {
        val controller = navControllerLiveData?.value
        return controller?.navigateUp() ?: false
    }

    //endregion

    var pendingDeepLink: String? = null

    /**
     * Runs after Branch init or reInit. It only stores a link in pendingDeepLink, which onResume
     * opens, and sets nothing when neither parameter pattern matches.
     */
    private val branchCallback: Branch.BranchReferralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
        when {
            error != null -> {
                // Only the error message is kept; it is wrapped in an exception so it can be
                // logged.
                SteamcLog.error("branch init()", IllegalStateException(error.message), null)
            }
            referringParams != null -> {
                SteamcLog.info("deep link params: $referringParams")

                // A first-session install with a canonical identifier takes precedence over a
                // deep_link_value that may also be present.
                if (referringParams.has("+is_first_session") &&
                        referringParams.getBoolean("+is_first_session") &&
                        referringParams.has("\$canonical_identifier")) {

                    val cid = referringParams.getString("\$canonical_identifier")

                    // Underscores become path separators, e.g. "tour_123" becomes "tour/123".
                    val deepLink = cid.replace('_', '/')
                    pendingDeepLink = deepLink
                }
                else if (referringParams.has("deep_link_value") && referringParams.has("source")) {

                    val deepLinkValue = referringParams.getString("deep_link_value")

                    val deepLink = deepLinkValue.replace('_', '/')
                    pendingDeepLink = deepLink
                }
            }
        }
    }

    //region Deeplink & Intent Handling

    private fun handleIntentLinks() {
        // When an intent carries both extras, the web link wins and the deep link is dropped.
        intent?.also { intent ->
            val deepLink = intent.getStringExtra("deepLink")
            val webLink = intent.getStringExtra("webLink")

            // The link extras, action, data and flags are cleared before the link is acted on, so a
            // later onStart or onResume that reads the same intent does not open the link a second
            // time.
            intent.removeExtra("deepLink")
            intent.removeExtra("webLink")
            intent.action = null
            intent.data = null
            intent.flags = 0

            if (webLink != null) {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                // Web links open in a Custom Tab rather than inside the app's navigation.
                customTabsIntent.launchUrl(this, Uri.parse(webLink))
            }
            else if (deepLink != null) {
                openDeepLink(deepLink)
            }
        }

        intent?.also { intent ->
            val deepLink = intent.getStringExtra("deepLink")

            if (deepLink != null) {
                // replaceExtras with an empty Bundle removes every extra, not only the deep link.
                this.intent.replaceExtras(Bundle())
                this.intent.action = null
                this.intent.data = null
                this.intent.flags = 0
                openDeepLink(deepLink)
            }
        }
    }

    /**
     * An unknown id is only logged. A known tour selects My Tours with that id as the scroll
     * target; once a tab root reports its start, its catalog entry is opened in Explore.
     */
    fun navigateToDownloadedTour(tourId: String) {
        SteamcLog.info("Navigating to downloaded tour $tourId")

        val tour = catalogRepository.findTourById(tourId)
        if (tour == null) {
            SteamcLog.error("navigateToDownloadedTour", IllegalArgumentException("Unknown tour with id $tourId"), null)
        }
        else {
            TalveRixFragment.scrollToTourId.value = tourId
            binding.bottomNav.selectedItemId = R.id.navigation_my_tours
            binding.bottomNav.post {
                // Goes on only if the selection really became My Tours; if the tab change was
                // refused, nothing more happens.
                when(binding.bottomNav.selectedItemId) {
                    R.id.navigation_my_tours -> {
                        binding.bottomNav.post {
                            // This listener is not cleared here; navigateToCatalogEntry registers
                            // a new one for the same key, which replaces it.
                            this.supportFragmentManager.setFragmentResultListener("fragmentStartedComplete", this) { _, _ ->
                                this.navigateToCatalogEntry(tour)
                            }
                        }
                    }
                }
            }
        }
    }

    //endregion

    fun navigateToTalveRix(tourId: String? = null) {
        // A null tourId clears any earlier scroll target.
        TalveRixFragment.scrollToTourId.value = tourId
        binding.bottomNav.selectedItemId = R.id.navigation_my_tours
        binding.bottomNav.post {
            when(binding.bottomNav.selectedItemId) {
                R.id.navigation_my_tours -> {
                    binding.bottomNav.post {
                        // If no My Tours instance is held, or it is no NavigationListener, nothing
                        // more happens: My Tours scrolls to scrollToTourId by itself.
                        val talveRixFragment = TalveRixFragment.talveRixFragmentInstance?.get()
                        if (talveRixFragment != null) {
                            (talveRixFragment as? NavigationListener)?.navigate(NavigateTo.LATEST_TOUR_DOWNLOAD_PENDING)
                        }
                    }
                }
            }
        }
    }

    // A tour that can't run yet is opened in My Tours, where its download is shown.
    fun openTour(tourId: String) = navigateToTalveRix(tourId)

    /**
     * Selects Explore, then registers a one-shot listener. When a tab root reports its start, the
     * listener removes itself, passes the same result on to the remembered My Tours and Explore
     * fragments, and after a short delay sends the entry as "setExploreContent" to the listener
     * set up in onCreate.
     */
    fun navigateToCatalogEntry(entry: CatalogEntryV2) {
        binding.bottomNav.selectedItemId = R.id.navigation_explore
        binding.bottomNav.post {
            if (binding.bottomNav.selectedItemId == R.id.navigation_explore) {
                this.supportFragmentManager.setFragmentResultListener("fragmentStartedComplete", this) { requestKey, bundle ->
                    this.supportFragmentManager.clearFragmentResultListener("fragmentStartedComplete")
                    val talveRixFragment = TalveRixFragment.talveRixFragmentInstance
                    val exploreFragment = ExploreRootFragment.exploreFragmentInstance

                    talveRixFragment?.get()?.setFragmentResult(requestKey, bundle)
                    exploreFragment?.get()?.setFragmentResult(requestKey, bundle)

                    // The entry is sent 100 ms after the start result has been passed on to both
                    // fragments.
                    binding.bottomNav.postDelayed({
                        this.supportFragmentManager.setFragmentResult("setExploreContent", bundleOf().apply { putSerializable("object", entry) })
                    }, 100)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val hasTourId = intent.extras?.getString("TOUR_ID") != null

        // Only one action is taken per resume, in this order: pending deep link, then onboarding,
        // then the TOUR_ID extra.
        if (pendingDeepLink != null) {
            val deepLink = pendingDeepLink!!
            openDeepLink(deepLink)
        }
        else if (shouldShowOnboarding) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            shouldShowOnboarding = false
        }
        else if (hasTourId) {
            val tourId = intent.extras?.getString("TOUR_ID")

            if (tourId != null) {
                // The intent is cleared before navigating, so a later resume of the same intent
                // does not open the tour again.
                intent.replaceExtras(Bundle())
                intent.action = null
                intent.data = null
                intent.flags = 0

                navigateToDownloadedTour(tourId)
            }
        }

        // Runs on every resume. runCatching swallows any exception from the sign-in check or the
        // sync, and the sync callback ignores its result.
        lifecycleScope.launch {
            // Sync user preferences when app is resumed
            runCatching {
                if (authRepository.isSignedIn()) {
                    userPrefs.syncWithBackendSuspending { _, _ -> }
                }
            }
        }
    }

    fun openDeepLink(deepLink: String) {
        SteamcLog.debug("openDeepLink $deepLink")

        // Only the link is lowercased, so the match ignores the case of the link but not of the
        // schemes. Explore links just select the Explore tab and pass the start result on to both
        // tab fragments.
        if (deepLinkSchemes.any { deepLink.lowercase().startsWith("${it}explore") }) {
            binding.bottomNav.selectedItemId = R.id.navigation_explore
            binding.bottomNav.post {
                when(binding.bottomNav.selectedItemId) {
                    R.id.navigation_explore -> {
                        binding.bottomNav.post {
                            this.supportFragmentManager.setFragmentResultListener("fragmentStartedComplete", this) { requestKey, bundle ->
                                this.supportFragmentManager.clearFragmentResultListener("fragmentStartedComplete")
                                SteamcLog.debug("openDeepLink resetting Explore tab nav")
                                val talveRixFragment = TalveRixFragment.talveRixFragmentInstance
                                val exploreFragment = ExploreRootFragment.exploreFragmentInstance

                                talveRixFragment?.get()?.setFragmentResult(requestKey, bundle)
                                exploreFragment?.get()?.setFragmentResult(requestKey, bundle)
                            }
                        }
                    }
                }
            }
        }
        else if (deepLinkSchemes.any { deepLink.startsWith(it) }) {
            // The first matching scheme is removed and the rest is split on "/". For example, a
            // scheme followed by "tour/123" gives ["tour", "123"], while a trailing slash, as in
            // "tour/123/", gives three parts and is logged as unknown.
            val parts = deepLinkSchemes.firstNotNullOfOrNull { deepLinkScheme ->
                if (deepLink.startsWith(deepLinkScheme)) {
                    deepLink.replace(deepLinkScheme, "").split("/")
                }
                else {
                    null
                }
            } ?: emptyList()

            var isTour: Boolean = false
            var isBundle: Boolean = false

            // Exactly two parts, a kind and an id, are needed; any other count is logged and
            // nothing is opened.
            if (parts.size != 2) {
                DeepLinkUtils.logUnknownDeepLink(deepLink)
            }
            else {
                isTour = parts.first().equals("tour", ignoreCase = true)
                isBundle = parts.first().equals("bundle", ignoreCase = true)

                if (!isTour && !isBundle) {
                    DeepLinkUtils.logUnknownDeepLink(deepLink)
                }
            }

            if (isTour) {
                val tourId = parts[1]

                // The local catalog is tried first. If the tour is missing, a dialog is shown and
                // the tour is fetched in the lifecycle scope; a null fetch shows the error dialog
                // instead of navigating.
                val tour = catalogRepository.findTourById(tourId)
                if (tour == null) {
                    dialogController.showDialog(this, null)
                    lifecycleScope.launch {
                        val tourV2 = catalogRepository.fetchTour(tourId)

                        if (tourV2 == null) {
                            dialogController.showErrorDialog(this@HomeActivity) {
                            }
                        }
                        else {
                            navigateToCatalogEntry(tourV2)
                        }
                    }
                }
                else {
                    navigateToCatalogEntry(tour)
                }
            }
            else if (isBundle) {
                val bundleId = parts[1]

                // Bundles follow the same local-then-fetch path as tours.
                val bundle = catalogRepository.findBundleById(bundleId)
                if (bundle == null) {
                    dialogController.showDialog(this, null)
                    lifecycleScope.launch {
                        val bundleV2 = catalogRepository.fetchBundle(bundleId)

                        if (bundleV2 == null) {
                            dialogController.showErrorDialog(this@HomeActivity) {
                            }
                        }
                        else {
                            navigateToCatalogEntry(bundleV2)
                        }
                    }
                }
                else {
                    navigateToCatalogEntry(bundle)
                }
            }
        }

        // Cleared in every case, including for links that did not come from Branch, so onResume
        // opens a stored link only once.
        pendingDeepLink = null
    }

    //region Lifecycle Handling

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.composeView.setContent {
            // A redemption refused for want of a signed-in user asks to sign in; once the sign-in
            // succeeds the code is submitted again (redeemSignInModalLauncher).
            codeRedemptionSignInRequired(
                show = redemptionState.value == RedemptionState.NotSignedIn && !isSignInPending.value,
                onSignIn = {
                    isSignInPending.value = true
                    redeemSignInModalLauncher.launch(SignInActivity.createIntent(this, showGuest = false))
                },
                onDismiss = { redeemViewModel.mutableState.value = RedemptionState.Normal }
            )
        }

        // Publishes the redemption state and shows its error alert or success dialog.
        lifecycleScope.launch { observeRedeemState(this@HomeActivity) }

        // Tours installed on the device are imported into the signed-in account; signed out, the
        // import asks to sign in once.
        lifecycleScope.launch { catalogRepository.installedLegacyTours.collect(RedemptionStateCollector(this@HomeActivity, 1)) }
        lifecycleScope.launch { legacyImportViewModel.state.collect(LegacyImportSignInCollector(this@HomeActivity)) }

        // Copies each emitted value into the Compose state.
        lifecycleScope.launch { legacyImportViewModel.inProgress.collect() {
            isLegacyImportInProgress.value = it
        } }

        val completedOnboarding = appPreferences.completedOnboarding
        // `== true` treats a null menu value as false, so onboarding is then decided only by the
        // stored preference.
        val shouldShowOnboarding = !completedOnboarding || AppMenu.alwaysShowOnboarding.value == true

        this.shouldShowOnboarding = shouldShowOnboarding

        // The tab root fragments report their start as "fragmentStartedComplete", which the
        // deep-link and downloaded-tour navigation waits for; the entry that navigation then sends
        // as "setExploreContent" opens in the current tab.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                if (f is CatalogFragment) ExploreRootFragment.exploreFragmentInstance = WeakReference(f)
                // Fires on every start of either tab root. If no listener is registered yet,
                // FragmentManager keeps the result and delivers it to the next listener set for
                // that key.
                if (f is CatalogFragment || f is TalveRixFragment) supportFragmentManager.setFragmentResult("fragmentStartedComplete", Bundle())
            }
        }, true)
        // The listener is bound to this activity's lifecycle and gets each entry that
        // navigateToCatalogEntry sends.
        supportFragmentManager.setFragmentResultListener("setExploreContent", this) { _, bundle ->
            binding.bottomNav.post(ActionRunnable(5, bundle.getSerializable("object"), this))
        }

        // After recreation, onRestoreInstanceState builds the navigation instead, once the saved
        // fragments have been restored.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every destruction of this activity, other than for a configuration change, ends the
        // whole process with status 0, so nothing held in memory outlives this instance.
        if (!isChangingConfigurations) {
            exitProcess(0)
        }
    }

    //endregion

    //region Branch.io Lifecycle Handling

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent, so handleIntentLinks and the TOUR_ID check in onResume
        // read the new intent.
        setIntent(intent)

        Branch.getInstance()
        // reInit sets up the Branch session again for the new intent; its callback may set
        // pendingDeepLink later.
        Branch.sessionBuilder(this).withCallback(branchCallback).reInit()

        handleIntentLinks()
    }

    override fun onStart() {
        super.onStart()

        val branch = Branch.getInstance()
        val uri = intent?.data

        // The intent's data URI is passed to the Branch session; the callback runs asynchronously
        // and may set pendingDeepLink.
        Branch.sessionBuilder(this).withCallback(branchCallback).withData(uri).init()

        handleIntentLinks()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The bottom navigation is built here rather than in onCreate when state is restored.
        setupBottomNavigation()
    }

    //endregion

    //region Bottom Navigation Setup

    private fun setupBottomNavigation() {
        // One graph per tab, in bottom-nav order: explore, prerecorded tours, live tours, more.
        val navGraphIds = listOf(R.navigation.explore, R.navigation.prerecorded_tours, R.navigation.live_tours, R.navigation.more)

        // Setup the bottom navigation view with a list of navigation graphs
        val controller = binding.bottomNav.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )

        // On each controller change, the last tab item is collapsed to zero width. runCatching
        // swallows the index error that an empty tab container would cause.
        controller.observe(this) { _ ->
            runCatching {
                (binding.bottomNav.getChildAt(0) as? ViewGroup)?.let { tabContainer ->
                    tabContainer[tabContainer.size - 1].updateLayoutParams { width = 0 }
                }
            }
        }

        // Holds reference to latest nav controller
        navControllerLiveData = controller

        // In a car, the bottom nav gets a fixed height of 65.px, replacing its layout height.
        if (carInterface.isCar()) {
            // Override height of bottom nav when in car
            val layoutParams = binding.bottomNav.layoutParams
            layoutParams.height = 65.px
            binding.bottomNav.layoutParams = layoutParams
        }
    }

    //endregion

    companion object
}
