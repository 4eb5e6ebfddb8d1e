package com.brirero.brirero.utilities.car

import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.storage.StorageController
import kotlinx.coroutines.flow.StateFlow
import org.koin.java.KoinJavaComponent

/**
 * Restrictions are a StateFlow, so every collector starts with the current value.
 */
interface CarInterface {

    fun isCar(): Boolean

    var activeTour: TourModel?

    /**
     * UX restriction state changed
     **/
    val uxActiveRestrictions: StateFlow<CarUxRestrictionType?>

    // Car mode is on from activateCarMode until goBack
    var carModeActive: Boolean

    fun activateCarMode() { carModeActive = true }

    fun isActive() = carModeActive

    fun goBack() { carModeActive = false }

    // On a car only installed tours are listed
    fun filterCarInstalled(tours: List<TourModel>): List<TourModel> =
        if (isCar()) tours.filter { KoinJavaComponent.get<StorageController>(StorageController::class.java).isTourInstalled(it.id) } else tours
}
