/*
 * Parses the tour and tour plan passed to PurchasedTourPlanListFragment, from a Bundle or from a
 * SavedStateHandle. This class only reads arguments and has no toBundle. Both readers use the keys
 * "tour" and "tourPlan" and check them in that order. A missing or null value raises
 * IllegalArgumentException; a class that implements neither Parcelable nor Serializable raises
 * UnsupportedOperationException.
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
 * Both fields are required and non-null; the navArgs delegate in the fragment builds this through
 * fromBundle.
 */
data class PurchasedTourPlanListFragmentArgs(
    val tour: TourModel,
    val tourPlan: TourPlan
) : NavArgs {
    companion object {
        /**
         * Checks the tour first, then the plan, so when both are absent only the "tour" error is
         * raised.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PurchasedTourPlanListFragmentArgs {
            // Sets the Bundle's class loader before any read, so that unparcelling can resolve
            // TourModel and TourPlan.
            bundle.classLoader =
                    PurchasedTourPlanListFragmentArgs::class.java.classLoader
            val __tour : TourModel?
            if (bundle.containsKey("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // A value of the wrong type under "tour" fails this cast with
                    // ClassCastException before the null check.
                    __tour = bundle.get("tour") as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with a null value passes containsKey, so it is rejected here.
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                // Neither argument has a default, so an absent key is always an error.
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
            return PurchasedTourPlanListFragmentArgs(__tour, __tourPlan)
        }

        /**
         * Repeats fromBundle's order and checks against a SavedStateHandle; no class loader step
         * is needed there.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PurchasedTourPlanListFragmentArgs {
            val __tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    // The expected type comes from the declared variable type, TourModel?.
                    __tour = savedStateHandle.get("tour")
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Rejects a key that is present but holds null, just as fromBundle does.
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
            // Reached only when both values were found and are non-null.
            return PurchasedTourPlanListFragmentArgs(__tour, __tourPlan)
        }
    }
}
