/*
 * Dispatches one-argument callbacks for billing lookups, catalog and tour storage, alert dialog
 * setup, fragment navigation, and the completion or cancellation of async handles, choosing the
 * branch by the integer kind fixed at construction. Each instance pairs one captured object with
 * one kind. invoke casts both the argument and the captured object to the types that branch
 * expects, then acts on them. Dialog branches add buttons and listeners to the AlertDialog.Builder
 * they receive, navigation branches build an argument bundle and navigate from the captured
 * fragment, and the remaining branches update a repository, view model, future or cancellable
 * handle.
 */
package app.billing.purchase

import app.callbacks.DialogClickListener
import app.callbacks.DismissCallback
import app.callbacks.HudErrorClick
import app.dispatch.ActionRunnable
import app.help.signInOrJoin
import onboarding.ui.PushNotificationDialogClickListener
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.CancellationTokenSource
import com.brirero.brirero.R
import com.brirero.brirero.models.License
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.scenes.home.catalog.details.PlanListDirectoryFragment
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsNavigationFragmentArgs
import com.brirero.brirero.scenes.home.catalog.expand.BundleExpandFragment
import com.brirero.brirero.scenes.home.catalog.expand.TourExpandFragment
import com.brirero.brirero.scenes.home.catalog.expand.catalogExpand.CatalogExpandFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewModel
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewState
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import com.brirero.brirero.scenes.onboarding.PushNotificationOnboardingFragment
import com.brirero.brirero.scenes.other.HelpSublistFragment
import com.brirero.brirero.scenes.other.MailingListFragment
import com.brirero.brirero.scenes.other.more.MoreSublistFragment
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicenseFragmentArgs
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs
import io.ktor.utils.io.cancel
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildSerialDescriptor
import java.util.concurrent.CompletableFuture

/**
 * Single-argument callback whose behaviour is chosen by [kind]; [captured] is the receiver of that branch.
 */
class SwitchLambda(val captured: Any, val kind: Int): (Any?) -> Any? {
    /**
     * Every branch casts param1 and captured without checks, so a mismatched pair fails with
     * ClassCastException. Only kinds 0, 25 and 28 return a value; the rest return Unit.
     * Kinds 3, 6, 8, 17, 18, 23, 25, 27 and 28 (Ktor, kotlinx.coroutines and kotlinx.serialization
     * internals merged into this class) are in SwitchLambdaLibrary.kt, outside the build.
     */
    override fun invoke(param1: Any?): Any? =
        when (kind) {
            // Kind 0 is the only branch here that returns something other than Unit: whatever the
            // billing controller reports as the SKU of the given purchase.
            0 -> {
                val purchase = param1 as Purchase
                (captured as BillingController).getSku(purchase)
            }
            1 -> {
                val data = param1 as Long
                val catalogRepo = captured as CatalogRepository
                // The stored preference handle supplies both the preferences wrapper and the key
                // that the timestamp is written under.
                val keychainValue = catalogRepo.appPreferences.lastCatalogFetch
                val preferences = keychainValue.preferences
                val key = keychainValue.key
                // The write is refused unless the key is registered with the wrapper. An
                // unregistered key throws before any editor is opened, so nothing is stored.
                if (!preferences.keys.contains(key)) {
                    throw IllegalAccessException("Tried to access key $key.")
                }
                // The key's string form becomes the SharedPreferences entry name. For example, a
                // value of 42 is stored as a long under that name, and apply() commits it
                // asynchronously.
                val editor = preferences.sharedPrefs.edit()
                editor.putLong(key.toString(), data)
                editor.apply()
                Unit
            }
            2 -> {
                val newTours = param1 as List<DownloadableTour>
                val tourRepo = captured as TourRepository
                // The property is assigned first and then read back, so the flow receives whatever
                // sortedTours returns after assignment.
                tourRepo.sortedTours = newTours
                // The update lambda ignores the previous flow value and replaces it outright.
                tourRepo.toursState.update { _ -> tourRepo.sortedTours }
                Unit
            }
            4 -> {
                val builder = param1 as AlertDialog.Builder
                val hudState = captured as HudState.error
                // The neutral button is always added, using the error's primary button text.
                builder.setNeutralButton(hudState.buttonText, HudErrorClick(hudState, 0))
                val secAction = hudState.secondaryButtonText

                // A positive button appears only when both the secondary text and the secondary
                // action are non-null. If either is missing, the dialog has just the neutral
                // button.
                if (secAction != null && hudState.secondaryButtonAction != null)
                    builder.setPositiveButton(secAction, HudErrorClick(hudState, 1))

                val fragment = hudState.onDismiss
                // The dismiss listener wraps the error state's onDismiss value, so it runs however
                // the dialog is closed.
                builder.setOnDismissListener(DismissCallback(fragment, 0))
                Unit
            }
            5 -> {
                val builder = param1 as AlertDialog.Builder
                val fragment = captured as BaseFragment
                // Only a negative button is added, labelled with the cancel string resolved from
                // the fragment's resources.
                builder.setNegativeButton(fragment.getString(R.string.more_dialog_cancel), DialogClickListener(fragment, 0))
                Unit
            }
            // Kind 7 ignores its argument and disposes the captured handle.
            7 -> {

                (captured as DisposableHandle).dispose()
                Unit
            }
            9 -> {
                val catalogModel = param1 as TourModel
                val fragment = captured as BundleDetailsFragment
                // The !! throws NullPointerException when the nav controller has no current destination.
                // Navigation then never starts.
                val actionId =
                    fragment
                        .findNavController()
                        .currentDestination!!
                        .id
                // The current destination's id is passed into the tour details arguments alongside
                // the tour model.
                val args =
                    TourDetailsNavigationFragmentArgs(catalogModel, actionId).toBundle()
                val activeNavController = fragment.findNavController()

                val graphResId = 2131297058
                // with(fragment) puts the fragment in receiver scope while safeNavigate is called
                // on the controller.
                with(fragment) { activeNavController.safeNavigate(2131296395, graphResId, args) }

                Unit
            }
            10 -> {
                val listElement = param1 as ListElement
                val htmlSource = listElement.htmlSource
                // List elements without HTML content are ignored, so no navigation happens.
                // Otherwise the element's string source becomes the web view title.
                if (htmlSource != null) {
                    val title = listElement.stringSource
                    val args = WebViewFragmentArgs(title, htmlSource).toBundle()
                    val fragment = captured as PlanListDirectoryFragment

                    // Navigation goes from the plan list directory to the web view, carrying the
                    // title and HTML in the bundle.
                    with(fragment) { fragment.findNavController().safeNavigate(R.id.planListDirectoryFragment, R.id.showWebView, args) }
                }
                Unit
            }
            11 -> {
                val completableFuture = captured as CompletableFuture<Unit>
                // A null throwable means success. With a null, the future completes with Unit;
                // with any other value, it completes exceptionally with that cause. Once the
                // future is done, further completion calls have no effect on it.
                val cause = param1 as Throwable?
                if (cause == null) {
                    completableFuture.complete(Unit)
                } else {
                    completableFuture.completeExceptionally(cause)
                }
                Unit
            }
            12 -> {
                val catalogModel = param1 as BundleModel
                // The bundle holds only the bundle model; no destination id is added, unlike the
                // tour routes.
                val bundle = BundleDetailsFragmentArgs(catalogModel).toBundle()
                val fragment = captured as BundleExpandFragment

                with(fragment) { fragment.findNavController().safeNavigate(2131296337, 2131296395, bundle) }
                Unit
            }
            13 -> {
                val catalogModel = param1 as TourModel
                val fragment = captured as TourExpandFragment
                // Same non-null requirement as the bundle details route; a null destination throws before
                // navigating.
                val actionId =
                    fragment
                        .findNavController()
                        .currentDestination!!
                        .id
                // The tour model and the current destination id travel together, as in the bundle
                // details tour route.
                val args =
                    TourDetailsNavigationFragmentArgs(catalogModel, actionId).toBundle()

                with(fragment) { fragment.findNavController().safeNavigate(2131297060, 2131297058, args) }

                Unit
            }
            14 -> {
                val sortType = param1 as SortType
                // Only the Nearby sort needs location. Every other sort type goes straight to the
                // view model.
                val sortedNearby = sortType is SortType.Nearby

                val fragment = captured as CatalogExpandFragment

                // For example, choosing Nearby without fine location permission opens the
                // permission prompt. Choosing Nearby with the permission already granted calls
                // applySort. Choosing any other sort calls sortToursBy.
                if (!sortedNearby)
                    fragment.viewModel.sortToursBy(sortType)
                else if (!fragment.hasFineLocationPermission())
                    // The request is built from the fragment's own permissions launcher, so the
                    // permission result comes back to that launcher.
                    fragment.promptForPermission(fragment.createLocationPermissionRequest(fragment.permissionsLauncher))
                else
                    fragment.applySort()
                Unit
            }
            15 -> {
                val result = param1 as Result<Any?>
                // A Result is either success or failure, so exactly one of the two branches below
                // runs.
                val success = result.isSuccess
                val viewModel = captured as NearbyToursViewModel
                if (success)
                    viewModel.refreshLocationUpdates()
                else if (result.isFailure)
                    // postValue is used instead of setValue, so the state change is queued for the
                    // main thread rather than applied immediately.
                    viewModel.viewState.postValue(NearbyToursViewState.locationNotEnabled)
                Unit
            }
            16 -> {
                val catalogModel = param1 as CatalogEntryV2
                val fragment = captured as SearchFragment
                // The view model is flagged as paused before the keyboard is hidden and the
                // follow-up action is queued.
                fragment.viewModel.paused.set(true)
                val clock = fragment
                clock.hideKeyboard()
                // Posting to the recycler view defers the action until the view's message queue
                // runs it, after this callback returns.
                clock.binding.recyclerView.post(ActionRunnable(10, catalogModel, clock))
                Unit
            }
            19 -> {

                (captured as CancellationTokenSource).cancel()
                Unit
            }
            20 -> {
                val builder = param1 as AlertDialog.Builder
                val fragment = captured as PushNotificationOnboardingFragment

                // Both buttons use listeners bound to the onboarding fragment, told apart by the
                // second constructor argument.
                builder.setPositiveButton(R.string.more_dialog_settings, PushNotificationDialogClickListener(fragment, 0))
                builder.setNegativeButton(R.string.more_dialog_not_now, PushNotificationDialogClickListener(fragment, 1))
                Unit
            }
            21 -> {
                val element = param1 as ListElement
                val htmlSource = element.htmlSource
                // As in the plan list route, elements without HTML are ignored and the element's
                // string source becomes the page title.
                if (htmlSource != null) {
                    val title = element.stringSource
                    val bundle = WebViewFragmentArgs(title, htmlSource).toBundle()
                    val fragment = captured as HelpSublistFragment

                    with(fragment) { fragment.findNavController().safeNavigate(R.id.helpSublistFragment, R.id.WebViewFragment, bundle) }
                }
                Unit
            }
            22 -> {
                // The argument is only checked to be a View; its value is not used.
                param1 as View
                val fragment = captured as MailingListFragment
                // The sign-in coroutine runs in the fragment's lifecycle scope, so it is cancelled
                // if the fragment's lifecycle is destroyed before it finishes.
                fragment.lifecycleScope.launch { signInOrJoin(fragment) }
                Unit
            }
            24 -> {
                val element = param1 as ListElement
                val htmlSource = element.htmlSource
                // Only elements that carry HTML open a page from the More sublist.
                if (htmlSource != null) {
                    val title = element.stringSource
                    val bundle = WebViewFragmentArgs(title, htmlSource).toBundle()

                    val fragment = captured as MoreSublistFragment

                    with(fragment) { fragment.findNavController().safeNavigate(R.id.moreSublistFragment, R.id.showPage, bundle) }
                }
                Unit
            }
            26 -> {
                val license = param1 as License
                // The selected license is the only value placed in the arguments bundle.
                val bundle = LicenseFragmentArgs(license).toBundle()
                val fragment = captured as LicensesFragment

                // Navigation goes from the licenses list to the single license screen.
                with(fragment) { fragment.findNavController().safeNavigate(R.id.licensesFragment, R.id.showLicense, bundle) }
                Unit
            }
            // Kinds 3, 6, 8, 17, 18, 23, 25, 27 and 28 are in SwitchLambdaLibrary.kt, outside the build.
            else -> Unit
        }
}
