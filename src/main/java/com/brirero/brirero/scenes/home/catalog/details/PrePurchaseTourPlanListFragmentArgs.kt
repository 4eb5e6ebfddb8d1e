/*
 * Turns a navigation argument Bundle into a typed pair of tour and tour plan, and back again.
 * toBundle stores each value under the key "tour" or "tourPlan". It picks putParcelable or
 * putSerializable by checking at runtime which interface the value's class implements. fromBundle
 * and fromSavedStateHandle read the same keys back. Each throws IllegalArgumentException when a
 * key is missing or holds null, and UnsupportedOperationException when the class implements
 * neither interface. The writer and both readers must therefore keep the same key strings.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan
import java.io.Serializable

/**
 * Both properties are non-null and have no defaults, so every reader below fails rather than build
 * a partial instance.
 */
data class PrePurchaseTourPlanListFragmentArgs(
    val tour: TourModel,
    val tourPlan: TourPlan
) : NavArgs {
    /**
     * Builds a fresh Bundle whose keys match those fromBundle expects, so
     * fromBundle(args.toBundle()) gives back an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class that implements both is always
        // stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            // This is reached only if TourModel implements neither interface; the Bundle is then
            // never returned.
            throw UnsupportedOperationException(TourModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same choice as for the tour, made separately because TourPlan's class may implement a
        // different interface.
        if (Parcelable::class.java.isAssignableFrom(TourPlan::class.java)) {
            result.putParcelable("tourPlan", this.tourPlan as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourPlan::class.java)) {
            result.putSerializable("tourPlan", this.tourPlan as Serializable)
        } else {
            throw UnsupportedOperationException(TourPlan::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        /**
         * Reads the tour first, then the plan, and throws on the first problem it meets, so a
         * Bundle missing both reports only "tour".
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrePurchaseTourPlanListFragmentArgs {
            // Points unparcelling at this class's loader so the app's own model classes can be
            // resolved when the values are read.
            bundle.classLoader = PrePurchaseTourPlanListFragmentArgs::class.java.classLoader
            val __tour : TourModel?
            if (bundle.containsKey("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // The cast to a nullable type lets a stored null through to the explicit check
                    // below; a value of another type throws ClassCastException here.
                    __tour = bundle.get("tour") as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Covers a key that is present but was stored as null, which containsKey alone
                // does not catch.
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                // There is no fallback value, so a caller that omits the key gets an exception,
                // not a default.
                throw IllegalArgumentException("Required argument \"tour\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __tourPlan : TourPlan?
            if (bundle.containsKey("tourPlan")) {
                if (Parcelable::class.java.isAssignableFrom(TourPlan::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourPlan::class.java)) {
                    __tourPlan = bundle.get("tourPlan") as TourPlan?
                } else {
                    throw UnsupportedOperationException(TourPlan::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tourPlan == null) {
                    throw IllegalArgumentException("Argument \"tourPlan\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tourPlan\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return PrePurchaseTourPlanListFragmentArgs(__tour, __tourPlan)
        }

        /**
         * Same checks and order as fromBundle, but reads from a SavedStateHandle, which holds
         * objects directly, so no class loader is set.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PrePurchaseTourPlanListFragmentArgs {
            val __tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    __tour = savedStateHandle.get("tour")
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was " +
                            "passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __tourPlan : TourPlan?
            if (savedStateHandle.contains("tourPlan")) {
                if (Parcelable::class.java.isAssignableFrom(TourPlan::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourPlan::class.java)) {
                    __tourPlan = savedStateHandle.get("tourPlan")
                } else {
                    throw UnsupportedOperationException(TourPlan::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tourPlan == null) {
                    throw IllegalArgumentException("Argument \"tourPlan\" is marked as non-null but was " +
                            "passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tourPlan\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return PrePurchaseTourPlanListFragmentArgs(__tour, __tourPlan)
        }
    }
}
