/*
 * Converts the two required arguments of the routing fragment, the tour and popDestinationId,
 * between a Bundle or SavedStateHandle and a typed object. toBundle writes the tour under "tour",
 * as a Parcelable or a Serializable depending on TourModel's runtime type, and the int under
 * "popDestinationId". Both readers need both keys and throw IllegalArgumentException when either
 * is missing or null. The tour is read first, so a Bundle that lacks both keys reports the missing
 * tour.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

data class TourDetailsNavigationFragmentArgs(
    val tour: TourModel,
    val popDestinationId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable takes priority over Serializable when TourModel implements both.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            throw UnsupportedOperationException(TourModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Stored as a primitive int, so getInt in fromBundle reads it back without a null check.
        result.putInt("popDestinationId", this.popDestinationId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TourDetailsNavigationFragmentArgs {
            // Setting the class loader lets the Bundle unparcel TourModel before the tour key is
            // read.
            bundle.setClassLoader(TourDetailsNavigationFragmentArgs::class.java.classLoader)
            val __tour : TourModel?
            if (bundle.containsKey("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // A value of another type under "tour" fails this cast with
                    // ClassCastException.
                    __tour = bundle.get("tour") as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            val __popDestinationId : Int
            // There is no default value: without the key, fromBundle throws rather than falling
            // back to getInt's 0.
            if (bundle.containsKey("popDestinationId")) {
                __popDestinationId = bundle.getInt("popDestinationId")
            } else {
                throw IllegalArgumentException("Required argument \"popDestinationId\" is missing and does not have an android:defaultValue")
            }
            return TourDetailsNavigationFragmentArgs(__tour, __popDestinationId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TourDetailsNavigationFragmentArgs {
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
            // The value is declared nullable because SavedStateHandle may hold null, unlike
            // Bundle.getInt.
            val __popDestinationId : Int?
            if (savedStateHandle.contains("popDestinationId")) {
                __popDestinationId = savedStateHandle["popDestinationId"]
                // A null is rejected because the constructor parameter is a non-null Int.
                if (__popDestinationId == null) {
                    throw IllegalArgumentException("Argument \"popDestinationId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"popDestinationId\" is missing and does not have an android:defaultValue")
            }
            return TourDetailsNavigationFragmentArgs(__tour, __popDestinationId)
        }
    }
}
