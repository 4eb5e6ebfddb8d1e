/*
 * Carries the single required RegionModel argument of the expanded catalog under the key "region".
 * toBundle stores it in a Bundle, and fromBundle or fromSavedStateHandle rebuilds it. Each path
 * decides at run time whether RegionModel is handled as Parcelable or Serializable. Readers throw
 * when the key is missing or its value is null, so a built object always holds a region.
 */
package com.brirero.brirero.scenes.home.catalog.expand.catalogExpand

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.RegionModel
import java.io.Serializable

data class CatalogExpandFragmentArgs(
    val region: RegionModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins when RegionModel implements both interfaces; a model implementing
        // neither throws UnsupportedOperationException instead of being written.
        if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java)) {
            result.putParcelable("region", this.region as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RegionModel::class.java)) {
            result.putSerializable("region", this.region as Serializable)
        } else {
            throw UnsupportedOperationException(RegionModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CatalogExpandFragmentArgs {
            // Sets the class loader first so a parcelled RegionModel can be unmarshalled with the
            // app's classes.
            bundle.classLoader = CatalogExpandFragmentArgs::class.java.classLoader
            val __region : RegionModel?
            if (bundle.containsKey("region")) {
                if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java) || Serializable::class.java.isAssignableFrom(RegionModel::class.java)) {
                    __region = bundle.get("region") as RegionModel?
                } else {
                    throw UnsupportedOperationException(RegionModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null stored under the key fails the same way as a missing key, with
                // IllegalArgumentException.
                if (__region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            return CatalogExpandFragmentArgs(__region)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CatalogExpandFragmentArgs {
            // Mirrors fromBundle but needs no class loader, reading through the handle's get
            // operator.
            val __region : RegionModel?
            if (savedStateHandle.contains("region")) {
                if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java) || Serializable::class.java.isAssignableFrom(RegionModel::class.java)) {
                    __region = savedStateHandle["region"]
                } else {
                    throw UnsupportedOperationException(RegionModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            return CatalogExpandFragmentArgs(__region)
        }
    }
}
