/*
 * Declares what the tour screen needs from its host: a stream of device locations, a way to
 * request one, point toasts and location permission checks.
 */
package com.brirero.brirero.scenes.tour

import android.location.Location

import com.brirero.brirero.models.tour_data.ActivationPoint

import kotlinx.coroutines.flow.Flow

interface TourFragmentDelegate {
  val locationFlow: Flow<Location>
  fun requestLocation()
  fun showPointToast(point: ActivationPoint)
  fun hasFineLocationPermission(): Boolean
  fun hasCoarseLocationPermission(): Boolean
  fun hasBackgroundPermission(): Boolean
}
