/*
 * Carries one required DirectoryElement between navigation destinations under the key "directory".
 * It is written to a Bundle by toBundle and read back by fromBundle or fromSavedStateHandle, which
 * must use that same key. A missing key or a stored null is rejected with
 * IllegalArgumentException, so a successfully built instance always holds a non-null directory.
 * Whether the value travels as a Parcelable or a Serializable is decided at run time from the
 * interfaces DirectoryElement implements. A type with neither interface makes toBundle throw
 * UnsupportedOperationException.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.DirectoryElement
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class PlanListDirectoryFragmentArgs(
  val directory: DirectoryElement
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable branch wins when DirectoryElement implements both interfaces. fromBundle
    // accepts either form, so the choice does not affect reading.
    if (Parcelable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
      result.putParcelable("directory", this.directory as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
      result.putSerializable("directory", this.directory as Serializable)
    } else {
      throw UnsupportedOperationException(DirectoryElement::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlanListDirectoryFragmentArgs {
      // The Bundle needs this loader to find the DirectoryElement class while unparceling the
      // value.
      bundle.classLoader = PlanListDirectoryFragmentArgs::class.java.classLoader
      val __directory : DirectoryElement?
      if (bundle.containsKey("directory")) {
        if (Parcelable::class.java.isAssignableFrom(DirectoryElement::class.java) ||
            Serializable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
          // The untyped get returns whichever form was stored, and the cast restores the declared
          // type. A non-null value of another type throws ClassCastException.
          __directory = bundle.get("directory") as DirectoryElement?
        } else {
          throw UnsupportedOperationException(DirectoryElement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__directory == null) {
          throw IllegalArgumentException("Argument \"directory\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
      }
      return PlanListDirectoryFragmentArgs(__directory)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PlanListDirectoryFragmentArgs {
      // Matches fromBundle in key, checks and exception messages, except that it sets no class
      // loader and reads through the handle's typed get.
      val __directory : DirectoryElement?
      if (savedStateHandle.contains("directory")) {
        if (Parcelable::class.java.isAssignableFrom(DirectoryElement::class.java) ||
            Serializable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
          __directory = savedStateHandle.get("directory")
        } else {
          throw UnsupportedOperationException(DirectoryElement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__directory == null) {
          throw IllegalArgumentException("Argument \"directory\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
      }
      return PlanListDirectoryFragmentArgs(__directory)
    }
  }
}
