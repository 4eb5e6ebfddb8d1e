/*
 * Reads the tour screen's navigation arguments, from a Bundle or from a SavedStateHandle, into one
 * immutable value. Both readers apply the same rules: tour is required and must be non-null, and a
 * missing tourMode becomes BROWSE, but a null stored under either key throws
 * IllegalArgumentException.
 */
package com.brirero.brirero.scenes.tour

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

data class TourFragmentArgs(
  val tour: TourModel,
  val tourMode: TourMode = TourMode.BROWSE
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TourFragmentArgs {
      // Sets the class loader so the bundle can rebuild the app's Parcelable and Serializable
      // values.
      bundle.setClassLoader(TourFragmentArgs::class.java.classLoader)
      val __tour : TourModel?
      if (bundle.containsKey("tour")) {
        // The value can be read only when TourModel is Parcelable or Serializable; otherwise
        // reading throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
            Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
          __tour = bundle.get("tour") as TourModel?
        } else {
          throw UnsupportedOperationException(TourModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, not defaulted.
        if (__tour == null) {
          throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
      }
      val __tourMode : TourMode?
      if (bundle.containsKey("tourMode")) {
        if (Parcelable::class.java.isAssignableFrom(TourMode::class.java) ||
            Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
          __tourMode = bundle.get("tourMode") as TourMode?
        } else {
          throw UnsupportedOperationException(TourMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__tourMode == null) {
          throw IllegalArgumentException("Argument \"tourMode\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent key gives BROWSE, matching the constructor's default; a present null still
        // throws above.
        __tourMode = TourMode.BROWSE
      }
      return TourFragmentArgs(__tour, __tourMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TourFragmentArgs {
      val __tour : TourModel?
      if (savedStateHandle.contains("tour")) {
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
            Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
          __tour = savedStateHandle.get<TourModel?>("tour")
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
      val __tourMode : TourMode?
      if (savedStateHandle.contains("tourMode")) {
        if (Parcelable::class.java.isAssignableFrom(TourMode::class.java) ||
            Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
          __tourMode = savedStateHandle.get<TourMode?>("tourMode")
        } else {
          throw UnsupportedOperationException(TourMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__tourMode == null) {
          throw IllegalArgumentException("Argument \"tourMode\" is marked as non-null but was passed a null value")
        }
      } else {
        // A tourMode missing from the saved state also falls back to BROWSE.
        __tourMode = TourMode.BROWSE
      }
      return TourFragmentArgs(__tour, __tourMode)
    }
  }
}
