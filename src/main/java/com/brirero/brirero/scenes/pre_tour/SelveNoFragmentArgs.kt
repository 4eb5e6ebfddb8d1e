/*
 * Builds the arguments for SelveNoFragment from either a Bundle or a SavedStateHandle, with the
 * same three checks on both paths. A missing "tour" key or a null value throws
 * IllegalArgumentException. A TourModel type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException.
 */
package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

/**
 * Arguments for SelveNoFragment. "tour" is required and is never null once parsed.
 */
data class SelveNoFragmentArgs(
    val tour: TourModel
) : NavArgs {
    companion object {
        /**
         * A static method is needed because navArgs finds and calls fromBundle by reflection,
         * without an instance.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelveNoFragmentArgs {
            // Lets the bundle unmarshal app-defined Parcelable classes such as TourModel when the
            // value is read.
            bundle.classLoader = SelveNoFragmentArgs::class.java.classLoader
            val __tour : TourModel?
            if (bundle.containsKey("tour")) {
                // This tests the TourModel class, not the stored value, so it gives the same
                // answer on every call.
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // A stored value of another type fails this cast with ClassCastException.
                    __tour = bundle.get("tour") as TourModel?
                    if (__tour == null) {
                        throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key and a key that is present but null throw with different messages.
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            return SelveNoFragmentArgs(__tour)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelveNoFragmentArgs {
            val __tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // Unlike fromBundle, no class loader is set before this read.
                    __tour = savedStateHandle.get<TourModel?>("tour")
                    if (__tour == null) {
                        throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            return SelveNoFragmentArgs(__tour)
        }
    }
}
