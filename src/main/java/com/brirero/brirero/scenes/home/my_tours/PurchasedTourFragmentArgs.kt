/*
 * Carries the one required TourModel argument for the purchased-tour screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "tour". toBundle writes the value, and
 * fromBundle and fromSavedStateHandle read it back. Both readers throw IllegalArgumentException
 * when the key is absent or holds null, so any instance they return has a usable tour.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

data class PurchasedTourFragmentArgs(
  val tour: TourModel
) : NavArgs {
  
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on TourModel's class rather than on the value, so every call takes the same
    // branch. Parcelable is tested first, so a type implementing both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
      result.putParcelable("tour", this.tour as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
      result.putSerializable("tour", this.tour as Serializable)
    } else {
      throw UnsupportedOperationException(TourModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }
  
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PurchasedTourFragmentArgs {
      // Setting the class loader lets the Bundle find the app's TourModel class when it unparcels
      // the stored value.
      bundle.setClassLoader(PurchasedTourFragmentArgs::class.java.classLoader)
      val __tour : TourModel?
      if (bundle.containsKey("tour")) {
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
            Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
          __tour = bundle.get("tour") as TourModel?
        } else {
          throw UnsupportedOperationException(TourModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key.
        if (__tour == null) {
          throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
      }
      return PurchasedTourFragmentArgs(__tour)
    }
    
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PurchasedTourFragmentArgs {
      val __tour : TourModel?
      if (savedStateHandle.contains("tour")) {
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
            Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
          // The same presence, type and null checks as fromBundle apply here, so both readers fail
          // on the same inputs.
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
      return PurchasedTourFragmentArgs(__tour)
    }
  }
}
