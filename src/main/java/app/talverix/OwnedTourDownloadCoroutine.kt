/*
 * When invoked, asks the fragment to download the OwnedTourModel given at construction, with no
 * lookup or null check of its own.
 */
package app.talverix

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlinx.coroutines.CoroutineScope

class OwnedTourDownloadCoroutine(
    val fragment: TalveRixFragment,
    val tourModel: OwnedTourModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.downloadTour(tourModel)
    }
}
