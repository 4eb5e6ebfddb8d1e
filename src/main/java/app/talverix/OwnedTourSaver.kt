/*
 * Wraps one owned tour so that save() hands it to the fragment's downloadTour and suspends until
 * that returns.
 */
package app.talverix

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class OwnedTourSaver(val fragment: TalveRixFragment, val model: OwnedTourModel) {

    suspend fun save() {
        fragment.downloadTour(model)
    }

}
