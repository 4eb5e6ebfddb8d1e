/*
 * Private suspending wrapper that calls updateIAPInfo on the given BundleDetailsFragment.
 */
package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

private suspend fun BundleDetailsIapUpdater(fragment: BundleDetailsFragment) = fragment.updateIAPInfo()
