/*
 * Reports whether the device is an automotive build and tracks its UX driving restrictions as a
 * two-state flow. On construction, an automotive device connects to the car service and registers
 * a listener on the UX restrictions manager. It then seeds the flow with the current restrictions,
 * and updateRestrictions maps each later change onto noRestrictions or restricted. On any other
 * device the flow stays at noRestrictions.
 */
package com.brirero.brirero.repositories

import android.car.Car
import android.car.drivingstate.CarUxRestrictions
import android.car.drivingstate.CarUxRestrictionsManager
import android.content.Context
import android.content.pm.PackageManager
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class CarRepository(
        context: Context
) : CarInterface, KoinComponent {

    override var activeTour: TourModel? = null
    override var carModeActive = false
    private val mutableRestrictions = MutableStateFlow(CarUxRestrictionType.noRestrictions)
    override val uxActiveRestrictions: StateFlow<CarUxRestrictionType>
        get() = restrictionsFlow

    private val restrictionsFlow: StateFlow<CarUxRestrictionType> = mutableRestrictions.asStateFlow()
    /**
     * Must stay declared above the init block: initializers run in order, so the init block would
     * otherwise read the default false and never connect.
     */
    private val isCar = context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)

    override fun isCar() = isCar


    init {
        if (isCar) {
            Car.createCar(context)?.let { car ->
                val myCarUxRestrictionsListener = object : CarUxRestrictionsManager.OnUxRestrictionsChangedListener {
                    override fun onUxRestrictionsChanged(restrictionsInfo: CarUxRestrictions) {
                        updateRestrictions(restrictionsInfo)
                    }
                }

                (car.getCarManager(Car.CAR_UX_RESTRICTION_SERVICE) as CarUxRestrictionsManager).apply {
                    registerListener(myCarUxRestrictionsListener)
                    // Pushes the current state at once rather than waiting for the first change;
                    // the !! throws if the manager returns no current restrictions.
                    myCarUxRestrictionsListener.onUxRestrictionsChanged(currentCarUxRestrictions!!)
                }
            }
        }
    }

    private fun updateRestrictions(restrictions: CarUxRestrictions) {
        mutableRestrictions.value =
                if (restrictions.activeRestrictions == 0) {
                    CarUxRestrictionType.noRestrictions
                } else {
                    CarUxRestrictionType.restricted
                }
    }

}
