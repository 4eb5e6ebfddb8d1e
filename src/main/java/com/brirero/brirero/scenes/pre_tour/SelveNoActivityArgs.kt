/*
 * Carries SelveNoActivity's arguments between a Bundle or SavedStateHandle and a typed data class.
 * toBundle stores the tour and type as Parcelable or Serializable, depending on what their classes
 * implement, and stores the distance as an int. fromBundle and fromSavedStateHandle read the keys
 * "tour", "type" and "distanceInMeters". They throw IllegalArgumentException when a required value
 * is missing or null, and UnsupportedOperationException when a class can be neither parcelled nor
 * serialized.
 */
package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

/**
 * Arguments for SelveNoActivity. tour and type are required; distanceInMeters defaults to 0.
 * toBundle writes the same keys that fromBundle reads, so a round trip through both gives an equal
 * object.
 */
data class SelveNoActivityArgs(
    val tour: TourModel,
    val type: SelveNoType,
    val distanceInMeters: Int = 0
) : NavArgs {
    /**
     * The casts below are reached only after the matching isAssignableFrom check succeeds, so this
     * suppression only silences the warning on them.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a class implementing both interfaces is stored with
        // putParcelable; fromBundle accepts either form, since it reads with a plain get and cast.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            throw UnsupportedOperationException(TourModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same choice for type under its own key; if it throws, the partly filled Bundle is
        // dropped because the exception escapes.
        if (Parcelable::class.java.isAssignableFrom(SelveNoType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelveNoType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(SelveNoType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Always written, even when 0, so fromBundle reads the stored value rather than falling
        // back to its default.
        result.putInt("distanceInMeters", this.distanceInMeters)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelveNoActivityArgs {
            // Setting the class loader first lets the bundle unmarshal TourModel and SelveNoType
            // using this app's classes.
            bundle.setClassLoader(SelveNoActivityArgs::class.java.classLoader)
            val __tour : TourModel?
            if (bundle.containsKey("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    __tour = bundle.get("tour") as TourModel?
                } else {
                    throw UnsupportedOperationException(TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Present-but-null and missing are separate errors with different messages, which
                // tells apart a caller that stored null from one that left out the key.
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            // type follows the same rules as tour: it is required, must not be null, and must have
            // a supported class.
            val __type : SelveNoType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(SelveNoType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SelveNoType::class.java)) {
                    __type = bundle.get("type") as SelveNoType?
                } else {
                    throw UnsupportedOperationException(SelveNoType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __distanceInMeters : Int
            // Example: a Bundle with only tour and type gives distanceInMeters = 0.
            if (bundle.containsKey("distanceInMeters")) {
                __distanceInMeters = bundle.getInt("distanceInMeters")
            } else {
                __distanceInMeters = 0
            }
            return SelveNoActivityArgs(__tour, __type, __distanceInMeters)
        }

        /**
         * Same keys and rules as fromBundle, but the values come from the handle's get, with no
         * class loader step.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelveNoActivityArgs {
            val __tour : TourModel?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(TourModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                    __tour = savedStateHandle["tour"] as TourModel?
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
            val __type : SelveNoType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(SelveNoType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SelveNoType::class.java)) {
                    __type = savedStateHandle["type"] as SelveNoType?
                } else {
                    throw UnsupportedOperationException(SelveNoType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __distanceInMeters : Int?
            if (savedStateHandle.contains("distanceInMeters")) {
                // The handle can hold an explicit null, which is an error for an integer here,
                // whereas a missing key falls back to 0.
                __distanceInMeters = savedStateHandle["distanceInMeters"]
                if (__distanceInMeters == null) {
                    throw IllegalArgumentException("Argument \"distanceInMeters\" of type integer does not support null values")
                }
            } else {
                __distanceInMeters = 0
            }
            // By this point __tour and __type have passed their null checks, so they are
            // smart-cast to non-null for the constructor.
            return SelveNoActivityArgs(__tour, __type, __distanceInMeters)
        }
    }
}
