/*
 * Holds and rebuilds the arguments of NotNearTourFragment: a required TourModel and a distance in
 * meters that defaults to 0. fromBundle reads them from a Bundle and fromSavedStateHandle from a
 * SavedStateHandle, both using the keys "tour" and "distanceInMeters". Both throw
 * IllegalArgumentException when the tour is missing or null.
 */
package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

data class NotNearTourFragmentArgs(
    val tour: TourModel,
    val distanceInMeters: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotNearTourFragmentArgs {
            // Sets the class loader before any read so the stored TourModel can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(NotNearTourFragmentArgs::class.java.classLoader)
            val __tour : TourModel?
            if (bundle.containsKey("tour")) {
                // The check is on TourModel's class, not on the stored value, so the result is the
                // same on every call; if neither interface fits, reading fails with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    __tour = bundle.get("tour") as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists with a null value is an error of its own, separate from the
                // missing-key case below.
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            val __distanceInMeters : Int
            // Optional: a bundle holding only tour yields distanceInMeters = 0.
            if (bundle.containsKey("distanceInMeters")) {
                __distanceInMeters = bundle.getInt("distanceInMeters")
            } else {
                __distanceInMeters = 0
            }
            return NotNearTourFragmentArgs(__tour, __distanceInMeters)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotNearTourFragmentArgs {
            val __tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    __tour = savedStateHandle["tour"] as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            // Nullable because the handle's get returns a nullable value; unlike the bundle path,
            // a distance key that is present but holds null is rejected rather than defaulted.
            val __distanceInMeters : Int?
            if (savedStateHandle.contains("distanceInMeters")) {
                __distanceInMeters = savedStateHandle["distanceInMeters"]
                if (__distanceInMeters == null) {
                    throw IllegalArgumentException("Argument \"distanceInMeters\" of type integer does not support null values")
                }
            } else {
                __distanceInMeters = 0
            }
            return NotNearTourFragmentArgs(__tour, __distanceInMeters)
        }
    }
}
