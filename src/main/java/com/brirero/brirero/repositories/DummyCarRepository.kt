/*
 * Supplies a CarInterface that always reports a non-car device and keeps activeTour and
 * carModeActive as plain fields.
 */
package com.brirero.brirero.repositories

import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent

/**
 * CarInterface for devices that are never a car; the restrictions flow stays noRestrictions.
 */
class DummyCarRepository: CarInterface, KoinComponent {
    override var activeTour: TourModel? = null
    override var carModeActive = false
    /**
     * Exposed only as a read-only StateFlow and no reference to the mutable flow is kept, so its
     * value can never change.
     */
    override val uxActiveRestrictions: StateFlow<CarUxRestrictionType> = MutableStateFlow(CarUxRestrictionType.noRestrictions)
    override fun isCar(): Boolean = false
}
