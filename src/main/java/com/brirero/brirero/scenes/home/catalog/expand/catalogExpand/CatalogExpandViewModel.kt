/*
 * Holds one region's tours and the order they are shown in, as state flows that the Compose
 * content collects. setRegionModel must run before displayInitialToursForRegion or sortToursBy,
 * because both read the lateinit list and would throw before it is set.
 * displayInitialToursForRegion publishes the tours in region order. sortToursBy derives
 * displayedTours from that same list and stores the chosen sort in SortingManager too, so a later
 * view model built with the same manager starts from it.
 */
package com.brirero.brirero.scenes.home.catalog.expand.catalogExpand

import android.location.Location
import androidx.lifecycle.ViewModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.utilities.SortingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CatalogExpandViewModel(
        private val catalogRepository: CatalogRepository,
        val sortingManager: SortingManager
) : ViewModel() {

    private val mutableTours = MutableStateFlow<List<TourModel>>(emptyList())
    val tours: StateFlow<List<TourModel>> = mutableTours.asStateFlow()

    private val mutableDisplayedTours = MutableStateFlow<List<TourModel>>(emptyList())
    val displayedTours: StateFlow<List<TourModel>> = mutableDisplayedTours.asStateFlow()

    /**
     * Starts from the sort saved in SortingManager, or from Popular when none is saved.
     */
    private val mutableSortType = MutableStateFlow<SortType>(sortingManager.primarySort ?: SortType.Popular)
    val sortType: StateFlow<SortType> = mutableSortType.asStateFlow()

    /**
     * The unsorted source list; every sort starts from it, so sorts never build on one another.
     */
    private lateinit var toursForRegion: ArrayList<TourModel>
    var userLocation: Location? = null

    /**
     * Looks up the catalog tours of the region, in the region's order; ids missing from the
     * catalog are skipped.
     */
    fun setRegionModel(region: RegionModel) {
        toursForRegion = ArrayList(region.tours.mapNotNull { catalogRepository.findTourById(it) })
    }

    fun displayInitialToursForRegion() {
        mutableTours.value = toursForRegion
        mutableDisplayedTours.value = toursForRegion
    }

    /**
     * The sort type is recorded even for Nearby without a location, in which case displayedTours
     * keeps its previous order.
     */
    fun sortToursBy(sortType: SortType, currentLocation: Location? = null) {
        sortingManager.primarySort = sortType
        mutableSortType.value = sortType
        if (sortType == SortType.Popular) {
            mutableDisplayedTours.value = toursForRegion
        } else if (sortType == SortType.Alphabetically) {
            // sortedWith is stable, so tours with equal titles keep their region order.
            mutableDisplayedTours.value = toursForRegion.sortedWith(DisplayInitialToursForRegionComparator())
        } else if (sortType == SortType.Nearby && currentLocation != null) {
            // Nearby sorting needs a known location; otherwise the current list stays
            userLocation = currentLocation
            mutableDisplayedTours.value = toursForRegion.sortedBy {
                // Tours without coordinates get Float.MAX_VALUE, so they sort after every real
                // distance.
                val latitude = it.representativeCoordinates?.latitude ?: return@sortedBy Float.MAX_VALUE
                val longitude = it.representativeCoordinates?.longitude ?: return@sortedBy Float.MAX_VALUE
                val firstLocation = Location("")
                firstLocation.latitude = latitude
                firstLocation.longitude = longitude
                // distanceTo gives metres, so a tour 500 m away sorts before one 2 km away.
                currentLocation.distanceTo(firstLocation)
            }
        }
    }

    private class DisplayInitialToursForRegionComparator:Comparator<TourModel>{
        override fun compare(o1: TourModel, o2: TourModel): Int {
            return compareValues(o1.descriptionText.title, o2.descriptionText.title)
        }
    }

}
