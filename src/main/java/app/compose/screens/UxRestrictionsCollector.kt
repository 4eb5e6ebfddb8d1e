package app.compose.screens

import app.billing.purchase.EventCollector
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Collects the car's active UX restrictions for the fragment. */
internal suspend fun UxRestrictionsCollector(fragment: BundleDetailsFragment) {
    // Suspends for as long as the flow emits; cancelling the calling coroutine stops collection.
    fragment.carRepository.uxActiveRestrictions.collect(EventCollector(fragment, 7))
}
