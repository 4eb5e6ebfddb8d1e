package com.brirero.brirero

import com.brirero.brirero.utilities.car.CarInterface

/**
 * The text style family the composables use: AOS on a car (Android Automotive), Mobile otherwise.
 */
class AppTheme(carInterface: CarInterface) {
    enum class Style { Mobile, AOS }

    val style = if (carInterface.isCar()) Style.AOS else Style.Mobile
}
