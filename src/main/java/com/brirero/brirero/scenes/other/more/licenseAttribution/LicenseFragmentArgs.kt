/*
 * Carries the one required License argument under the key "license" in both directions. toBundle
 * writes it. fromBundle and fromSavedStateHandle read it back and throw if the key is missing, the
 * value is null, or License is neither Parcelable nor Serializable.
 */
package com.brirero.brirero.scenes.other.more.licenseAttribution

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.License
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class LicenseFragmentArgs(
    val license: License
) : NavArgs {
    /**
     * Parcelable is tested first, so a License that implements both interfaces is written with
     * putParcelable, never putSerializable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(License::class.java)) {
            // The cast cannot fail, because the check above has just proved License is Parcelable.
            result.putParcelable("license", this.license as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(License::class.java)) {
            result.putSerializable("license", this.license as Serializable)
        } else {
            // The choice depends on the class alone, so either every call throws or none does.
            throw UnsupportedOperationException(License::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {

        /**
         * This reverses toBundle, and its key check comes before the type and null checks.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LicenseFragmentArgs {
            // The class loader must be set before the read below, or unparcelling the custom
            // License class can fail.
            bundle.classLoader = LicenseFragmentArgs::class.java.classLoader
            val __license : License?
            if (bundle.containsKey("license")) {
                if (Parcelable::class.java.isAssignableFrom(License::class.java)
                    || Serializable::class.java.isAssignableFrom(License::class.java)) {
                    // A single untyped get returns the value whichever way toBundle stored it,
                    // Parcelable or Serializable.
                    __license = bundle.get("license") as License?
                } else {
                    throw UnsupportedOperationException(License::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key present with a null value is treated as an error, just as a missing key
                // is.
                if (__license == null) {
                    throw IllegalArgumentException("Argument \"license\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"license\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return LicenseFragmentArgs(__license)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LicenseFragmentArgs {
            val __license : License?
            if (savedStateHandle.contains("license")) {
                if (Parcelable::class.java.isAssignableFrom(License::class.java)
                    || Serializable::class.java.isAssignableFrom(License::class.java)
                ) {
                    __license = savedStateHandle.get<License?>("license")
                } else {
                    throw UnsupportedOperationException(License::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null stored in the handle throws here, so the constructor below always
                // receives a License.
                if (__license == null) {
                    throw IllegalArgumentException("Argument \"license\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"license\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return LicenseFragmentArgs(__license)
        }
    }
}
