/*
 * Suspends while the fragment's ownership repository requests a refresh of owned tours.
 */
package catalog.ui

import com.brirero.brirero.scenes.home.catalog.CatalogFragment

internal class OwnedToursRefreshJob(private val fragment: CatalogFragment) {
    suspend operator fun invoke() {
        fragment.ownershipRepository.requestOwnedToursUpdate()
    }
}
