/*
 * Turns values from the tour details flows into fragment UI updates, with the behaviour chosen by
 * the kind fixed at construction. Kind 0 reads values as request update states and drives the
 * progress bar. Kind 1 reads them as car restriction types and swaps which layout is visible. Any
 * other kind reads them as a tour list and may show a pending transaction alert.
 */
package app.compose.screens

import android.view.View
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import kotlinx.coroutines.flow.FlowCollector

class TourDetailsFlowCollector(private val fragment: TourDetailsFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A value of another type throws ClassCastException here, as do the casts in the
                // other branches.
                val state = value as RequestUpdateState
                val showLoading = state is RequestUpdateState.Loading
                if (showLoading) {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                } else if (state is RequestUpdateState.Completed || state is RequestUpdateState.Failure) {
                    fragment.binding.progressBar.visibility = View.GONE
                    val ownedTours = fragment.onboardingVM.ownedTours.getOwnedTours()
                    // Only exactly one owned tour sets pendingFlag; a null list or any other size
                    // leaves it untouched.
                    if (ownedTours != null && ownedTours.size == 1) {
                        fragment.pendingFlag.value = true
                    }
                }
            }
            1 -> {
                val type = value as CarUxRestrictionType
                val restricted = type == CarUxRestrictionType.restricted
                fragment.binding.topComposeView.visibility = if (restricted) View.VISIBLE else View.GONE
                fragment.binding.constraintLayout2.visibility = if (restricted) View.GONE else View.VISIBLE
            }
            else -> {
                val toursList = value as List<*>
                if (toursList.isEmpty()) return
                if (fragment.purchaseRepository.isOwned(fragment.tour)) {
                    fragment.alert(fragment.getString(R.string.pending_transaction_title), fragment.getString(R.string.alert_message))
                }
            }
        }
    }
}
