package com.brirero.brirero.utilities.car

import com.brirero.brirero.models.catalog.v2.TourModel
import kotlinx.coroutines.flow.StateFlow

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
}
