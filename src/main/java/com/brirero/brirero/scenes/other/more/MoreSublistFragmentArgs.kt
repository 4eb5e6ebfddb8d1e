/*
 * Holds the one required navigation argument of the More sublist screen, a DirectoryElement kept
 * under the key "directory". Two factories rebuild it, one from a Bundle and one from a
 * SavedStateHandle. Both run the same checks in the same order: the key must be present,
 * DirectoryElement must be Parcelable or Serializable, and the stored value must be non-null. They
 * throw rather than return an object without a directory.
 */
package com.brirero.brirero.scenes.other.more

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.DirectoryElement
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class MoreSublistFragmentArgs(
    val directory: DirectoryElement
) : NavArgs {

    companion object {

        /**
         * The key check comes first, so a missing key is reported as missing even when
         * DirectoryElement could not be stored at all.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreSublistFragmentArgs {
            // Custom Parcelable classes are unparcelled with the bundle's class loader, so the
            // app's loader is set before any value is read.
            bundle.classLoader = MoreSublistFragmentArgs::class.java.classLoader
            val __directory : DirectoryElement?
            if (bundle.containsKey("directory")) {
                // This tests the class, not the value, so the outcome is the same on every call.
                if (Parcelable::class.java.isAssignableFrom(DirectoryElement::class.java)
                    || Serializable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
                    // The cast is to a nullable type, so a stored null reaches the check below
                    // instead of failing here.
                    __directory = bundle.get("directory") as DirectoryElement?
                } else {
                    throw UnsupportedOperationException(DirectoryElement::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__directory == null) {
                    throw IllegalArgumentException("Argument \"directory\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // No default exists, so every navigation to this screen must supply a directory.
                throw IllegalArgumentException("Required argument \"directory\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return MoreSublistFragmentArgs(__directory)
        }

        /**
         * This follows the same checks as fromBundle but sets no class loader, since it reads from
         * the handle's values.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MoreSublistFragmentArgs {
            val __directory : DirectoryElement?
            if (savedStateHandle.contains("directory")) {
                if (Parcelable::class.java.isAssignableFrom(DirectoryElement::class.java)
                    || Serializable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
                    __directory = savedStateHandle.get<DirectoryElement?>("directory")
                } else {
                    throw UnsupportedOperationException(DirectoryElement::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__directory == null) {
                    throw IllegalArgumentException("Argument \"directory\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"directory\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return MoreSublistFragmentArgs(__directory)
        }
    }
}
