package com.brirero.brirero.utilities.car

/**
 * Car UX restriction state: noRestrictions when the car reports no active restrictions,
 * restricted otherwise.
 */
enum class CarUxRestrictionType {
    noRestrictions,
    restricted
}
