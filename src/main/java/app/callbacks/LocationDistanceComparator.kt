package app.callbacks

import com.brirero.brirero.App
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.metadata.data_structure.TourDataFolder
import com.brirero.brirero.storage.StorageController
import org.koin.android.ext.android.get

// Callback for the tour folder integrity check (kind 7, receiver App): the TourModel installed in a
// tour folder, read from its index.json.
class LocationDistanceComparator(private val receiver: Any?, private val kind: Int) : (String, TourDataFolder) -> TourModel {
    override fun invoke(tourId: String, installedFolder: TourDataFolder): TourModel =
        (receiver as App).get<StorageController>().parseTourModel(tourId, installedFolder)
}
