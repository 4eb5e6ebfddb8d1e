/*
 * Carries the single required BundleModel argument of the tour expand screen and moves it in and
 * out of an Android Bundle or a SavedStateHandle under the key "bundle". toBundle writes the
 * value, and both companion factories read it back. Each step checks at run time whether
 * BundleModel is Parcelable or Serializable. Writer and readers must agree on the key, because
 * readers throw when it is absent.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.BundleModel
import java.io.Serializable

data class TourExpandFragmentArgs(
    val bundle: BundleModel
) : NavArgs {
    /**
     * Silences the warning for casting BundleModel to Parcelable or Serializable, which the types
     * alone cannot prove; the isAssignableFrom checks guard each cast.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a model implementing both is stored as
        // Parcelable, and one implementing neither throws instead of being written.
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
        fun fromBundle(bundle: Bundle): TourExpandFragmentArgs {
            // Reading a Parcelable needs a class loader that can find the app's model classes, so
            // it is set before the value is read.
            bundle.classLoader = TourExpandFragmentArgs::class.java.classLoader
            val __bundle : BundleModel?
            if (bundle.containsKey("bundle")) {
                if (Parcelable::class.java.isAssignableFrom(BundleModel::class.java) || Serializable::class.java.isAssignableFrom(BundleModel::class.java)) {
                    __bundle = bundle.get("bundle") as BundleModel?
                } else {
                    throw UnsupportedOperationException(BundleModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected just like a missing key, so
                // a returned object always holds a non-null model.
                if (__bundle == null) {
                    throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
            }
            return TourExpandFragmentArgs(__bundle)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TourExpandFragmentArgs {
            // Same checks as fromBundle, without the class loader step; the value is read through
            // the handle's get operator.
            val __bundle : BundleModel?
            if (savedStateHandle.contains("bundle")) {
                if (Parcelable::class.java.isAssignableFrom(BundleModel::class.java) || Serializable::class.java.isAssignableFrom(BundleModel::class.java)) {
                    __bundle = savedStateHandle["bundle"]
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
            return TourExpandFragmentArgs(__bundle)
        }
    }
}
