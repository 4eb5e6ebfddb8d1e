/*
 * Rebuilds the required tour argument from either a Bundle or a SavedStateHandle. Both factories
 * apply the same checks in the same order. The key must be present, TourModel must be Parcelable
 * or Serializable, and the stored value must not be null. Each failed check throws rather than
 * returning an object without a tour.
 */
package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

data class HowToBrowseTourFragmentArgs(
    val tour: TourModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HowToBrowseTourFragmentArgs {
            // The class loader is set before any read, so the Bundle can unparcel TourModel, an
            // app class that the default loader may not resolve.
            bundle.classLoader = HowToBrowseTourFragmentArgs::class.java.classLoader
            val __tour : TourModel
            if (bundle.containsKey("tour")) {
                // This tests the TourModel class itself, not the stored value, so a type that is
                // neither Parcelable nor Serializable fails even when a value is present.
                if (!Parcelable::class.java.isAssignableFrom(TourModel::class.java) &&
                    !Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                @Suppress("UNCHECKED_CAST")
                __tour = bundle.get("tour") as TourModel?
                    ?: throw IllegalArgumentException("Argument \"tour\" is marked as non-null " +
                            "but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return HowToBrowseTourFragmentArgs(__tour)
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): HowToBrowseTourFragmentArgs {
            val __tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (!Parcelable::class.java.isAssignableFrom(TourModel::class.java) &&
                    !Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The handle returns a nullable value, so null is checked explicitly; after the
                // throw, smart cast lets __tour be passed as non-null.
                __tour = savedStateHandle["tour"]
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but " +
                            "was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return HowToBrowseTourFragmentArgs(__tour)
        }
    }
}
