/*
 * Shows a bundle received through navigation arguments, keeps its purchase and upgrade section in
 * step with ownership, connectivity and sign-in state, and starts purchases. onViewCreated binds
 * the hero header, applies a car-specific layout when running in a car, stores the bundle model
 * and then calls updateIAPInfo; that refresh runs again on connectivity changes and when the
 * sign-in activity returns. The hero header calls back into buyTapped, upgradeTapped and the other
 * delegate methods. Purchases go to billingController, and in a car they are held back while UX
 * restrictions are active, with a restriction dialog raised through shared Compose state instead.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.compose.screens.BundleDetailsContent
import com.brirero.brirero.R
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import app.nearby.TourDetailsDirections
import com.brirero.brirero.databinding.FragmentBundleDetailsBinding
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.brirero.brirero.scenes.views.DetailsHeroDelegate
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import com.brirero.brirero.utilities.extensions.boldSubstring
import com.brirero.brirero.utilities.extensions.px
import com.brirero.brirero.utilities.extensions.todp
import com.brirero.brirero.utilities.extensions.setContentWithCompositionStrategy
import com.brirero.brirero.utilities.extensions.setCarMargins
import com.brirero.brirero.utilities.extensions.viewBinding
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Handles showing bundle details and purchasing a bundle.
 */
class BundleDetailsFragment : BaseFragment(), DetailsHeroDelegate {
    /**
     * Supplies the bundle, which onViewCreated uses both for the header and for bundleModel.
     */
    private val args: BundleDetailsFragmentArgs by navArgs()

    internal val ownershipRepository: OwnershipRepository by inject()
    private val purchaseRepository: PurchaseRepository by inject()
    private val authRepository: AuthRepository by inject()
    internal val carRepository: CarInterface by inject()
    internal val catalogRepository: CatalogRepository by inject()

    /**
     * Set in onViewCreated from args. updateIAPInfo, startPurchase and upgradeTapped all read it,
     * and reading it before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var bundleModel: BundleModel

    internal val binding by viewBinding(FragmentBundleDetailsBinding::bind)

    /**
     * Compose state shared by the restriction collector, buyTapped and the dialog's dismiss
     * handler; setting it to true shows the restriction dialog.
     */
    internal val showRestrictionDialog = mutableStateOf(false)

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires
     * registration before the fragment starts. When the sign-in activity launched from
     * upgradeTapped finishes, with any result, the purchase section is refreshed so a newly
     * signed-in user sees the signed-in upgrade message.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        updateIAPInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = args.bundle

        // The fragment is passed as the delegate, so the header's buttons reach buyTapped,
        // upgradeTapped and the other callbacks.
        binding.heroHeader.bind(bundle, this)

        if (carRepository.isCar()) {
            // launchWhenStarted suspends collection while the view is below STARTED. Any value
            // other than noRestrictions raises the dialog, and a return to noRestrictions hides it
            // again.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                carRepository.uxActiveRestrictions.collect {
                    showRestrictionDialog.value =
                        it != CarUxRestrictionType.noRestrictions
                }
            }

            binding.composeView.setContentWithCompositionStrategy {
                UxRestrictionDialogContent(
                    show = showRestrictionDialog.value,
                    onDismiss = { showRestrictionDialog.value = false }
                )
            }

            binding.let { binding ->
                binding.marginLayer.setCarMargins()
                // Starts from the layout's current constraints so that only the edits below
                // change. The left frame is re-anchored to span the car margin layer from start to
                // end, and the title, subtitle and description lose their start margins.
                val baseConstraints = ConstraintSet()
                baseConstraints.clone(binding.detailsLayout)
                baseConstraints.clear(binding.leftFrame.id, ConstraintSet.START)
                baseConstraints.clear(binding.leftFrame.id, ConstraintSet.END)
                baseConstraints.connect(
                    binding.leftFrame.id,
                    ConstraintSet.START,
                    binding.marginLayer.id,
                    ConstraintSet.START
                )
                baseConstraints.connect(
                    binding.leftFrame.id,
                    ConstraintSet.END,
                    binding.marginLayer.id,
                    ConstraintSet.END
                )

                baseConstraints.setMargin(binding.descriptionText.id, ConstraintSet.START, 0)
                baseConstraints.setMargin(binding.descriptionText.id, ConstraintSet.TOP, 30.todp)

                baseConstraints.setMargin(binding.subtitleText.id, ConstraintSet.START, 0)

                baseConstraints.setMargin(binding.titleText.id, ConstraintSet.START, 0)

                val headerConstraints = ConstraintSet()
                headerConstraints.clone(binding.heroHeader)
                headerConstraints.setMargin(
                    binding.heroHeader.binding.titleLayout.id,
                    ConstraintSet.START,
                    0
                )

                // The header's own constraint set is applied at once. The base set is applied only
                // at the end, after the icon sizes and paddings are changed.
                headerConstraints.applyTo(binding.heroHeader)

                binding.heroHeader.binding.heroIcon.apply {
                    layoutParams.width = 35.px
                    layoutParams.height = 35.px
                }

                binding.heroHeader.binding.badgeIcon.apply {
                    layoutParams.width = 30.px
                    layoutParams.height = 30.px
                }

                binding.heroHeader.binding.displayMore.setPadding(32.px, 16.px, 32.px, 16.px)

                binding.bundleUpgradeContainer.setPadding(123.px, 16.px, 123.px, 16.px)

                baseConstraints.applyTo(binding.detailsLayout)
            }
        }
        // lifecycleScope dispatches on Dispatchers.Main.immediate, so on the main thread
        // updateIAPInfo runs right away. bundleModel therefore has to be assigned first.
        bundleModel = args.bundle
        lifecycleScope.launch { updateIAPInfo() }
        binding.subtitleText.text = bundle.descriptionText.tagline
        binding.titleText.text = bundle.descriptionText.description

        binding.bottomCompose.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BundleDetailsContent(bundle, this@BundleDetailsFragment)
            }
        }

        binding.headerCompose.setContent {
            UpArrowButton {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Re-evaluates the wifi notice, the upgrade offer and the header actions whenever connectivity
     * changes; updateIAPInfo reads isConnected() itself.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        lifecycleScope.launch {
            updateIAPInfo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_bundle_details, container, false)

    /**
     * Derives the purchase UI from ownership, connectivity, SKU details and sign-in state. The
     * wifi notice shows only for a bundle that is not downloaded while offline. Being offline
     * always hides the upgrade offer. Online, the offer shows only when the bundle is not fully
     * owned and an upgrade SKU exists, with the message chosen by sign-in state. Example: online,
     * not owned, upgrade SKU found and signed out gives a visible offer with the signed-out text
     * and a hidden wifi notice, so the separator hides.
     */
    internal fun updateIAPInfo() {
        val isDownloaded = ownershipRepository.isDownloaded(bundleModel.id)
        binding.wifiContainer.visibility =
            if (isDownloaded || isConnected()) View.GONE else View.VISIBLE

        if (!isConnected()) {
            binding.bundleUpgradeContainer.visibility = View.GONE
        } else {
            val isOwned = ownershipRepository.ownsAllForBundle(bundleModel.id)
            val upgradeDetails = purchaseRepository.getUpgradeSkuDetails(bundleModel.id)
            if (isOwned) {
                binding.bundleUpgradeContainer.visibility = View.GONE
            } else if (upgradeDetails != null) {
                binding.bundleUpgradeLabel.text = if (authRepository.isSignedIn()) {
                    getString(R.string.bundle_upgrade_message_signed_in)
                        .boldSubstring(getString(R.string.bundle_upgrade_message_signed_in_bold))
                } else {
                    getString(R.string.bundle_upgrade_message_signed_out)
                        .boldSubstring(getString(R.string.bundle_upgrade_message_signed_out_bold))
                }
                binding.bundleUpgradeContainer.visibility = View.VISIBLE
            } else {
                binding.bundleUpgradeContainer.visibility = View.GONE
            }
        }

        // Ownership and prices are read again outside the branch so the header is updated offline
        // too. Missing SKU details give null prices.
        val isOwned = ownershipRepository.ownsAllForBundle(bundleModel.id)
        val price = purchaseRepository.getSkuDetails(bundleModel.id)?.price
        val upgradePrice = purchaseRepository.getUpgradeSkuDetails(bundleModel.id)?.price
        binding.heroHeader.updateActions(
            isOwned,
            price,
            upgradePrice,
            bundleModel.isFree,
            isConnected(),
            false
        )

        // The separator only shows when neither the wifi notice nor the upgrade offer is visible
        binding.separator3.visibility =
            if (binding.wifiContainer.visibility == View.VISIBLE ||
                binding.bundleUpgradeContainer.visibility == View.VISIBLE
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * In a car, the restriction value is checked at tap time: any active restriction shows the
     * dialog and skips the purchase. Outside a car, the purchase starts at once.
     */
    override fun buyTapped() {
        if (carRepository.isCar()) {
            val noRestrictions = carRepository.uxActiveRestrictions.value == CarUxRestrictionType.noRestrictions
            if (noRestrictions) {
                startPurchase()
            } else {
                showRestrictionDialog.value = true
            }
        } else {
            startPurchase()
        }
    }

    /** A tour of the bundle opens its details (as SwitchLambda case 13 does for the tour list). */
    fun onTourClick(entry: CatalogEntryV2) {
        val navController = findNavController()
        // The entry must be a TourModel, otherwise the cast throws; the current destination's id
        // is passed along with the tour.
        navController.navigate(TourDetailsDirections(entry as TourModel, navController.currentDestination!!.id))
    }

    override fun freeTapped() {
    }

    override fun purchasedTapped() {
        // nothing to do here
    }

    /**
     * Runs only when the host is an AppCompatActivity. When autoUnlockTours is true, no billing
     * flow is started. Otherwise the flow starts only if SKU details exist for the bundle, so a
     * missing SKU makes the tap do nothing.
     */
    private fun startPurchase() {
        (activity as? AppCompatActivity)?.let { activity ->
            val detail = purchaseRepository.getSkuDetails(bundleModel.id)
            SteamcLog.i("makePurchase called for ${bundleModel.id}")
            if (TourMenu.autoUnlockTours.value == true) {
                lifecycleScope.launch {
                }
            } else if (detail != null) {
                billingController.launchPurchaseFlow(
                    activity = activity,
                    skuDetails = detail,
                    tourCatalogId = bundleModel.id
                )
            }
        }
    }

    override fun upgradeTapped() {
        // Returns without any feedback if the host is not an AppCompatActivity.
        val activity = (activity as? AppCompatActivity) ?: return
        val user = authRepository.gpsUser.value
        val details = purchaseRepository.getUpgradeSkuDetails(bundleModel.id)
        SteamcLog.i("upgradeTapped called for ${bundleModel.id}")

        // The checks run in order. A missing upgrade SKU is reported before an in-progress
        // product, and the sign-in state is checked only after both pass.
        when {
            details == null -> {
                SteamcLog.error("Attempted to start a bundle upgrade, but couldn't find upgrade SKU")
                alert(
                    getString(R.string.alert_title_generic_error),
                    getString(R.string.error_bundle_upgrade)
                )
            }
            // A non-null result from loadProduct() is treated as an upgrade already in progress,
            // which blocks starting another.
            ownershipRepository.loadProduct() != null -> {
                SteamcLog.error("Attempted to start a bundle upgrade, but one is already in progress")
                alert(
                    getString(R.string.alert_title_generic_error),
                    getString(R.string.error_bundle_upgrade_in_progress)
                )
            }
            // A signed-out user is sent to sign in instead of the purchase. The launcher's
            // callback only refreshes the section, so the purchase is not started after sign-in.
            user == null -> {
                permissionLauncher.launch(
                    SignInActivity.createIntent(requireContext(), false),
                    ActivityOptionsCompat.makeCustomAnimation(
                        requireContext(),
                        R.anim.slide_in_from_right,
                        R.anim.slide_off_left
                    )
                )
            }
            else -> {
                billingController.launchPurchaseFlow(
                    activity = activity,
                    skuDetails = details,
                    tourCatalogId = bundleModel.id
                )
            }
        }
    }
}
