/*
 * Shows a tour the user already owns and is the launch point for starting it. The view model
 * supplies loading state, update availability and a location distance. The cover, hero header,
 * audio samples, update banner and a Compose section are bound from the navigation tour. The start
 * button runs startTourFlow, which may pass through the login screen (resumed via awaitingSignIn
 * in onResume) and the permission launcher before asking for a location fix. The distance from
 * that fix reaches the locationDistance observer. On a car display, modifyViewForCar rearranges
 * the layout again each time the car restrictions flow emits.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.details.PrePurchaseTourPlanListFragmentArgs
import com.brirero.brirero.scenes.pre_tour.SelveNoActivityArgs
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.scenes.views.AudioType
import com.brirero.brirero.scenes.views.DetailsHeroDelegate
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan
import app.talverix.CopyRouteCsvRoutine
import app.talverix.PurchasedTourActions
import app.talverix.TourCoverRoutine
import com.brirero.brirero.databinding.FragmentPurchasedTourBinding
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.loadAsset
import com.brirero.brirero.utilities.extensions.px
import com.brirero.brirero.utilities.extensions.setCarMargins
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener
import com.brirero.brirero.utilities.extensions.todp
import com.brirero.brirero.utilities.extensions.viewBinding
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.debugmenu.generated.TourMenu
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import kotlinx.coroutines.launch

class PurchasedTourFragment : BaseFragment(), DetailsHeroDelegate {
    /**
     * The tour shown here comes only from these navigation arguments, and the tour getter below
     * reads them on every access.
     */
    private val navArgs: PurchasedTourFragmentArgs by navArgs()

    internal val storageController by inject<StorageController>()
    private val userPreferences by inject<UserPreferences>()
    private val audioSampleManager by inject<AudioSampleManager>()
    internal val tourRepository by inject<TourRepository>()
    internal val carRepository by inject<CarInterface>()

    /**
     * Set by startTourFlow just before it sends the user to login, and cleared in onResume once
     * terms are accepted, so the start flow resumes where it stopped.
     */
    var awaitingSignIn: Boolean = false

    internal val viewModel by viewModel<PurchasedTourViewModel>()

    internal val binding by viewBinding(FragmentPurchasedTourBinding::bind)

    /**
     * Holds the constraint set built by the first modifyViewForCar call, and later calls leave it
     * as is.
     */
    var originalConstraints : ConstraintSet? = null

    internal val tour: TourModel
        get() = navArgs.tour

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_purchased_tour, container, false)
    }

    override fun onPause() {
        super.onPause()

        // The delegate may be null, and then nothing is stopped.
        binding.audioSampleList.delegate?.stopPlaying()

        viewModel.mutableHudState.value = HudState.gone
    }

    override fun onResume() {
        super.onResume()

        // When the user comes back from login with terms accepted, the start flow continues. The
        // early return skips resumeFindingLocation because startTourFlow begins its own permission
        // or location step.
        if (awaitingSignIn && userPreferences.getAcceptedTerms()) {
            awaitingSignIn = false
            startTourFlow()
            return
        }

        // Restarts the location search if it was still running when the fragment was paused
        viewModel.resumeFindingLocation(activity as BaseActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.tour))

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so the routine is cancelled when the view is
            // destroyed.
            TourCoverRoutine(savedInstanceState, this@PurchasedTourFragment).run()
        }

        viewModel.openTour(requireContext(), navArgs.tour)

        binding.detailsHeroHeader.bind(navArgs.tour, this)
        with(binding.detailsHeroHeader.binding) {
            extraText.isGone = true
            displayMore.isGone = true
            exclusiveHighlight.isGone = true
        }

        binding.tourCover.loadAsset(navArgs.tour.coverImageUri.toString())

        // Comparing with true treats an unset debug flag as off, so the long-press copy is
        // attached only when the flag is explicitly true.
        if (TourMenu.copyRouteInfo.value == true) {
            binding.tourCover.setOnLongClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    CopyRouteCsvRoutine(this@PurchasedTourFragment, requireContext()).run()
                }
                // Returning true consumes the long press so no further click handling runs.
                true
            }
        }

        with(binding) {
            button.setDebouncedOnClickListener { startTourFlow() }

            composeView.setContent {
                PurchasedTourViewCreatedContent(this@PurchasedTourFragment)()
            }

            removeTourButton.setDebouncedOnClickListener { showRemoveTourConfirmation() }
            updateWarningBanner.setDebouncedOnClickListener { viewModel.updateTour(requireContext(), tour) }
        }

        val audioSamples = mutableListOf<AudioSample>()

        // The tour audio path is the folder's fullPath followed by the folder name and .mp3. For
        // example, a fullPath ending in "/t1/" with name "t1" gives ".../t1/t1.mp3".
        val folder = storageController.installedTourFolder(navArgs.tour.id)
        val tourAudioPath = "${folder.fullPath()}${folder.name}.mp3"
        val tourAudioFile = File(tourAudioPath)
        val tourAudioSampleTitle = getString(R.string.tour_audio)
        // When the local file exists, it becomes the first sample, and any catalog sample with the
        // same title is dropped so the entry is not listed twice.
        if (tourAudioFile.exists()) {
            audioSamples.add(AudioSample(tourAudioSampleTitle, AudioType.localFile(tourAudioPath)))
            audioSamples.addAll(navArgs.tour.audioSamples.filter { it.title != tourAudioSampleTitle })
        }
        else {
            audioSamples.addAll(navArgs.tour.audioSamples)
        }

        binding.audioSampleList.bindSamples(audioSamples, audioSampleManager, null)

        // The view model observes the fragment's lifecycle, not the view's.
        lifecycle.addObserver(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume, so the
            // banner follows the latest value after returning to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.updateAvailable.collect { binding.updateWarningBanner.isVisible = it }
            }
        }

        // A null loading value counts as not loading, which leaves the start button enabled.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            binding.button.isEnabled = isLoading != true
        }
        // A fix asked for by the start flow gives the distance to the tour: near enough starts it,
        // too far opens the not-near screen (PurchasedTourActions kind 5).
        viewModel.locationDistance.observe(viewLifecycleOwner) { distance ->
            binding.detailsHeroHeader.setDistance(distance)
            PurchasedTourActions(this, 5)(distance)
        }

        // Every emission of the restrictions flow reapplies the car layout, so modifyViewForCar
        // must tolerate being called many times.
        if (carRepository.isCar()) {
            viewLifecycleOwner.lifecycleScope.launch {
                carRepository.uxActiveRestrictions.collect { modifyViewForCar() }
            }
        }
    }

    // Rearranges the layout for the car display
    internal fun modifyViewForCar() {
        val widthPixels = resources.displayMetrics.widthPixels
        binding.layer.setCarMargins()
        binding.tourCover.isGone = true
        binding.tourHeaderImage.isVisible = true
        binding.tourHeaderImage.loadAsset(tour.coverImageUri.toString())
        binding.removeTourButton.isGone = true
        binding.separator.visibility = View.GONE

        // The set is cloned from the layout's current constraints. The button's bottom link is
        // cleared and replaced by a link 10 dp below the hero header.
        val constraints = ConstraintSet()
        constraints.clone(binding.constraintLayout)
        constraints.clear(binding.button.id, ConstraintSet.BOTTOM)
        constraints.connect(binding.button.id, ConstraintSet.TOP, binding.detailsHeroHeader.id, ConstraintSet.BOTTOM, 10.todp)
        constraints.setMargin(binding.button.id, ConstraintSet.START, 0)
        binding.startDrivingIcon.layoutParams.height = 72.px
        constraints.setMargin(binding.sectionTitle.id, ConstraintSet.START, 0)
        constraints.setMargin(binding.samplesTitle.id, ConstraintSet.TOP, 24.todp)

        // The header and the sample list are separate ConstraintLayouts, so their margins need
        // their own sets applied to them.
        val headerConstraints = ConstraintSet()
        headerConstraints.clone(binding.detailsHeroHeader)
        headerConstraints.setMargin(binding.detailsHeroHeader.binding.title.id, ConstraintSet.START, 0)
        headerConstraints.applyTo(binding.detailsHeroHeader)

        val sampleListConstraints = ConstraintSet()
        sampleListConstraints.clone(binding.audioSampleList)
        sampleListConstraints.setMargin(binding.audioSampleList.binding.titleText.id, ConstraintSet.START, 0)
        sampleListConstraints.setMargin(binding.audioSampleList.binding.sampleList.id, ConstraintSet.TOP, 24.todp)
        sampleListConstraints.applyTo(binding.audioSampleList)
        binding.audioSampleList.binding.sampleList.setPadding(0, 0, 0, 0)

        // Places the Compose section directly under the repositioned button.
        constraints.connect(binding.composeView.id, ConstraintSet.TOP, binding.button.id, ConstraintSet.BOTTOM)
        if (originalConstraints == null) {
            originalConstraints = constraints
        }
        constraints.applyTo(binding.constraintLayout)

        with(binding.detailsHeroHeader.binding) {
            heroIcon.layoutParams.width = 35.px
            heroIcon.layoutParams.height = 35.px
            badgeIcon.layoutParams.width = 30.px
            badgeIcon.layoutParams.height = 30.px
            displayMore.setPadding(32.px, 16.px, 32.px, 16.px)
        }
    }

    internal fun openDetails(plan: TourPlan) {
        // Returns silently when the plan has no details folder, and shows an alert when the folder
        // is known but not on disk. Existence is checked with trimmedPath, while the page path is
        // built from fullPath plus index.html.
        val folder = storageController.tourDetails(tour.id, plan) ?: return
        if (!File(folder.trimmedPath()).exists()) {
            alert(
                title = getString(R.string.details_unavailable),
                message = getString(R.string.try_again_later)
            )
            return
        }
        val args = WebViewFragmentArgs(StringSource.res(plan.titleRes), HtmlSource.assets("${folder.fullPath()}index.html"))
        findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.navigateToWebView, args.toBundle())
    }

    internal fun openHighlights(plan: TourPlan) {
        // On a car display, highlights open the plan list for the given plan instead of the
        // browse-mode tour screen.
        if (carRepository.isCar()) {
            openPrePurchaseList(plan)
            return
        }
        val args = TourActivityArgs(tour, TourMode.BROWSE)
        findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.navigateToTourHighlights, args.toBundle())
    }

    fun showRemoveTourConfirmation() {
        // The confirmation dialog's buttons come from PurchasedTourActions kind 6, which receives
        // the builder lambda's receiver.
        alert(
            title = getString(R.string.remove_purchase_title),
            message = getString(R.string.remove_purchase_message),
            builderAction = { PurchasedTourActions(this@PurchasedTourFragment, 6)(this) }
        )
    }

    /**
     * This screen gives no behaviour to buyTapped, upgradeTapped, freeTapped or purchasedTapped
     * from the hero header.
     */
    override fun buyTapped() {
    }

    override fun upgradeTapped() {
    }

    override fun freeTapped() {
    }

    override fun purchasedTapped() {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The car display uses its own menu resource, and the loop below wires whichever set was
        // inflated.
        if (carRepository.isCar()) {
            inflater.inflate(R.menu.menu_car_tour, menu)
        }
        else {
            inflater.inflate(R.menu.menu_purchased_tour, menu)
        }
        // Both the tourPlans and legacyTourPlans items open the PlanTrip list. The listener goes
        // on each item's action view, so an item without one gets no listener.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.itemId == R.id.tourPlans) {
                item.actionView?.setDebouncedOnClickListener { openPrePurchaseList(TourPlan.PlanTrip) }
            }
            if (item.itemId == R.id.legacyTourPlans) {
                item.actionView?.setDebouncedOnClickListener { openPrePurchaseList(TourPlan.PlanTrip) }
            }
        }
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        // The sample list is refreshed on every change. Only an error HUD is cleared, and only
        // when connectivity returns.
        binding.audioSampleList.refreshView()

        if (isConnected) {
            if (viewModel.hudState.value is HudState.error) {
                viewModel.mutableHudState.value = HudState.gone
            }
        }
    }

    /**
     * Registered during field initialisation, before the fragment is created, as the result API
     * requires. An empty result map also passes the all check, and startTourFlow then checks the
     * permission again itself.
     */
    internal val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        if (results.values.all { it }) {
            startTourFlow()
        }
    }

    fun startTourFlow() {
        // The first gate: without accepted terms, the user goes to login, and onResume picks the
        // flow up again through awaitingSignIn.
        if (!userPreferences.getAcceptedTerms()) {
            awaitingSignIn = true
            findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.navigateToLogin, null)
            return
        }

        // The checks run in order: terms, then fine location permission, then a location fix,
        // whose distance to the tour decides where the start goes (the locationDistance observer).
        if (!hasFineLocationPermission()) {
            promptForPermission(createLocationPermissionRequest(permissionLauncher))
        } else {
            // The distance from this request arrives through the locationDistance observer set up
            // in onViewCreated.
            viewModel.requestLocation(activity as BaseActivity)
        }
    }

    fun openSelveNo(type: SelveNoType) {
        val args = SelveNoActivityArgs(navArgs.tour, type, 0)
        findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.navigateToSelveNoActivity, args.toBundle())
    }

    fun openTourActivity(mode: TourMode) {
        val args = TourActivityArgs(navArgs.tour, mode)
        findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.tourActivity, args.toBundle())
    }

    fun openPrePurchaseList(plan: TourPlan) {
        val args = PrePurchaseTourPlanListFragmentArgs(navArgs.tour, plan)
        findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.prePurchaseTourPlanFragment, args.toBundle())
    }

}
