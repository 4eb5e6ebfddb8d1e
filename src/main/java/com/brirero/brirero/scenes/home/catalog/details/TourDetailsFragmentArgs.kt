/*
 * Converts the single required tour argument of the tour details screen between a Bundle or
 * SavedStateHandle and a typed object. toBundle stores the tour under the "tour" key, picking
 * putParcelable or putSerializable by checking TourModel's class at runtime. fromBundle and
 * fromSavedStateHandle read that same key back and throw IllegalArgumentException when it is
 * absent or null. All three methods must use the same key string for a round trip to work.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

data class TourDetailsFragmentArgs(
    val tour: TourModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a TourModel that implements both interfaces is always
        // stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            // Reached only when TourModel implements neither interface, so every call fails the
            // same way.
            throw UnsupportedOperationException(TourModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TourDetailsFragmentArgs {
            // Setting the class loader lets the Bundle unparcel app classes such as TourModel
            // before get reads the value.
            bundle.setClassLoader(TourDetailsFragmentArgs::class.java.classLoader)
            val __tour : TourModel?
            if (bundle.containsKey("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // One generic get covers both storage forms; a value of another type under
                    // "tour" fails this cast with ClassCastException.
                    __tour = bundle.get("tour") as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected too, because the property is
                // non-null.
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            return TourDetailsFragmentArgs(__tour)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TourDetailsFragmentArgs {
            val __tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // The SavedStateHandle path has no class loader step and otherwise mirrors
                    // fromBundle, including the null and missing-key checks.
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
            return TourDetailsFragmentArgs(__tour)
        }
    }
}
