/*
 * Runs one deferred action chosen by an integer kind, casting the stored target to the type that
 * kind expects. Callers pair a target with a kind when building the instance and later invoke it
 * as a plain no-argument function, so a mismatched pair fails with ClassCastException only at
 * invoke time. Kinds 0, 4 and 18 return a value, kind 26 returns null, and the other explicit
 * branches return Unit.
 */
package app.dispatch2

import com.brirero.brirero.R
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import app.tasks2.Strings
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.PlanListDirectoryFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewState
import com.brirero.brirero.scenes.other.ListContentViewModel
import com.brirero.brirero.scenes.other.more.MoreSublistFragment
import com.brirero.brirero.scenes.pre_tour.HowTheTourWorksContentFragment
import com.brirero.brirero.scenes.pre_tour.HowToBrowseTourFragment
import com.brirero.brirero.scenes.tour.TourActivity
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.services.analytics.HealthEvent
import catalog.ui.ActionLambda
import androidx.lifecycle.LifecycleObserver
import kotlin.reflect.KFunction0

class DeferredActionFunction(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * A kind with no branch below, such as 2, lands in else, so its target must be an ActionLambda
     * whose result is a Bitmap or the cast throws.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val repository = target as AuthRepository
            // Starts from the default sign-in profile and additionally requests an ID token and
            // the account email.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                // server client id string resource
                .requestIdToken(repository.context.getString(2131886212))
                .requestEmail()
                .build()
            // Returns the configured client; no sign-in flow is started here.
            GoogleSignIn.getClient(repository.context, options)
        }
        3 -> {
            (target as BundleDetailsFragment).showRestrictionDialog.value = false
            Unit
        }
        4 -> {
            val fragment = target as PlanListDirectoryFragment
            // Joins parent and folderName with a slash, e.g. parent "tours" and folderName "rome"
            // give "tours/rome".
            Strings.concat3(
                fragment.directoryArgs.directory.parent,
                "/",
                fragment.directoryArgs.directory.folderName
            )
        }
        5 -> {
            (target as NearbyToursFragment).viewModel.viewState.value = NearbyToursViewState.locationNotEnabled
            Unit
        }
        7 -> {
            val planData = target as com.brirero.brirero.scenes.home.my_tours.TourPlanData
            // Passes the plan's own tourPlan to its onclick callback, so the callback receives the
            // plan it belongs to.
            planData.onclick(planData.tourPlan)
            Unit
        }
        9 -> {
            (target as ListContentViewModel).hudStateData.value = HudState.gone
            Unit
        }
        12 -> {
            val fragment = target as MoreSublistFragment
            fragment.safeNavigate(fragment.findNavController(), R.id.moreSublistFragment, R.id.sublistShowLicenses, null, null, 0)
            Unit
        }
        // Leaves this content screen by popping the back stack; the Boolean from popBackStack is
        // discarded.
        15 -> {
            (target as HowTheTourWorksContentFragment).findNavController().popBackStack()
            Unit
        }
        16 -> {
            (target as HowToBrowseTourFragment).navigateToTour()
            Unit
        }
        18 -> {
            val activity = target as TourActivity
            try {
                // Reading value builds TourActivityArgs from the intent extras and throws when the
                // extras are missing or incomplete.
                activity.navArgs<TourActivityArgs>().value
            } catch (e: Exception) {
                // The failure becomes a health event plus a null result, so callers must handle
                // null args.
                activity.analyticsService.logHealthEvent(HealthEvent.TourActivityNoArguments)
                null
            }
        }
        // The target is a no-argument function reference; its result is dropped and Unit returned.
        19 -> {
            (target as KFunction0<*>).invoke()
            Unit
        }
        25 -> {
            (target as com.brirero.brirero.scenes.views.composables.DialogData).onConfirm()
            Unit
        }
        // Tells the system the activity is fully drawn, which feeds startup timing; this branch
        // returns null, not Unit.
        26 -> {
            (target as ComponentActivity).reportFullyDrawn()
            null
        }
        27 -> {
            // Detaches the target from the process-wide lifecycle so it stops receiving app
            // foreground and background events.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(target as LifecycleObserver)
            Unit
        }
        // Kinds 1, 2, 6, 8, 10, 11, 13, 14, 17, 20-24 and 28 (kotlinx.coroutines, Ktor and
        // kotlinx.serialization code merged into this class) are in DeferredActionFunctionLibrary.kt,
        // outside the build; here they fall through to the last branch.
        else -> (target as ActionLambda).invoke() as Bitmap
    }
}
