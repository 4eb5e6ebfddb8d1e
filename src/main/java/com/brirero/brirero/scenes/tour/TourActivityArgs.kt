/*
 * Holds the tour activity's arguments: a required TourModel, and a TourMode that defaults to
 * BROWSE. It converts them to and from a Bundle or a SavedStateHandle under the keys "tour" and
 * "tourMode". toBundle writes both values. fromBundle and fromSavedStateHandle read them back with
 * the same rules: tour must be present and non-null, while tourMode may be absent and then becomes
 * BROWSE, but may not be stored as null. How each value is stored is decided at runtime by
 * checking whether its class is Parcelable or Serializable.
 */
package com.brirero.brirero.scenes.tour

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

/**
 * Implementing NavArgs is what lets navArgs() in TourActivity build this object from the launching
 * intent's extras.
 */
data class TourActivityArgs(
    val tour: TourModel,
    val tourMode: TourMode = TourMode.BROWSE
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class that implements both is written
        // with putParcelable. If TourModel is neither, no bundle can be built and an exception is
        // thrown.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            throw UnsupportedOperationException(
                    TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
            )
        }
        // Unlike tour, a TourMode that is neither Parcelable nor Serializable throws nothing here;
        // "tourMode" is simply left out, and the readers below turn that absence into BROWSE.
        if (Parcelable::class.java.isAssignableFrom(TourMode::class.java)) {
            result.putParcelable("tourMode", this.tourMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
            result.putSerializable("tourMode", this.tourMode as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TourActivityArgs {
            // Setting the class loader before any read lets the bundle unpack the app's own
            // TourModel and TourMode classes.
            bundle.classLoader = TourActivityArgs::class.java.classLoader
            val tour : TourModel?
            if (bundle.containsKey("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // bundle.get returns the stored object whether it went in through
                    // putParcelable or putSerializable. The cast throws if some other type is
                    // stored under the key.
                    tour = bundle.get("tour") as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                // A key that is present but holds null is an error, kept separate from the
                // missing-key error below.
                if (tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            val tourMode : TourMode?
            if (bundle.containsKey("tourMode")) {
                if (Parcelable::class.java.isAssignableFrom(TourMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
                    tourMode = bundle.get("tourMode") as TourMode?
                } else {
                    throw UnsupportedOperationException(TourMode::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                if (tourMode == null) {
                    throw IllegalArgumentException("Argument \"tourMode\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key falls back to the same default as the constructor. For example, a
                // bundle holding only "tour" yields TourActivityArgs(tour, BROWSE).
                tourMode = TourMode.BROWSE
            }
            return TourActivityArgs(tour, tourMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TourActivityArgs {
            val tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    tour = savedStateHandle.get<TourModel?>("tour")
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                if (tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            val tourMode : TourMode?
            if (savedStateHandle.contains("tourMode")) {
                if (Parcelable::class.java.isAssignableFrom(TourMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
                    tourMode = savedStateHandle.get<TourMode?>("tourMode")
                } else {
                    throw UnsupportedOperationException(TourMode::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                if (tourMode == null) {
                    throw IllegalArgumentException("Argument \"tourMode\" is marked as non-null but was passed a null value")
                }
            } else {
                // As in fromBundle, an absent "tourMode" becomes BROWSE rather than an error.
                tourMode = TourMode.BROWSE
            }
            return TourActivityArgs(tour, tourMode)
        }
    }
}
