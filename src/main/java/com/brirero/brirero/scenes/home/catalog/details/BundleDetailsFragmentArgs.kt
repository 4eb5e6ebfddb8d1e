/*
 * Carries one required BundleModel between navigation destinations under the key "bundle".
 * toBundle writes it into an Android Bundle, and fromBundle or fromSavedStateHandle read it back
 * by the same key. Both readers throw IllegalArgumentException when the key is absent or holds
 * null. The storage form is chosen at run time from whether BundleModel implements Parcelable or
 * Serializable. A model implementing neither makes toBundle throw UnsupportedOperationException,
 * and makes the readers throw it once the key is present.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.BundleModel
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class BundleDetailsFragmentArgs(
  val bundle: BundleModel
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a model implementing both is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(BundleModel::class.java)) {
      result.putParcelable("bundle", this.bundle as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BundleModel::class.java)) {
      result.putSerializable("bundle", this.bundle as Serializable)
    } else {
      throw UnsupportedOperationException(BundleModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BundleDetailsFragmentArgs {
      // Using this class's loader lets the Bundle resolve BundleModel when it unparcels the stored
      // value.
      bundle.classLoader = BundleDetailsFragmentArgs::class.java.classLoader
      val __bundle : BundleModel?
      if (bundle.containsKey("bundle")) {
        if (Parcelable::class.java.isAssignableFrom(BundleModel::class.java) ||
            Serializable::class.java.isAssignableFrom(BundleModel::class.java)) {
          // Either storage form is read back through the untyped get and then cast. A non-null
          // value of another type under this key fails the cast with ClassCastException.
          __bundle = bundle.get("bundle") as BundleModel?
        } else {
          throw UnsupportedOperationException(BundleModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bundle == null) {
          throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
      }
      return BundleDetailsFragmentArgs(__bundle)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BundleDetailsFragmentArgs {
      val __bundle : BundleModel?
      if (savedStateHandle.contains("bundle")) {
        if (Parcelable::class.java.isAssignableFrom(BundleModel::class.java) ||
            Serializable::class.java.isAssignableFrom(BundleModel::class.java)) {
          __bundle = savedStateHandle.get("bundle")
        } else {
          throw UnsupportedOperationException(BundleModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bundle == null) {
          throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
      }
      return BundleDetailsFragmentArgs(__bundle)
    }
  }
}
