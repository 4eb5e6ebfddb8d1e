/*
 * Holds the two required navigation arguments of the video screen and rebuilds them from either a
 * Bundle or a SavedStateHandle. Both factories reject any missing or null argument with
 * IllegalArgumentException rather than falling back to a default. fromBundle checks key presence
 * first because getInt cannot tell a missing key from a stored value. fromSavedStateHandle reads
 * boxed values, so a stored null is caught explicitly.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class VideoFragmentArgs(
  val videoAsset: Int,
  val title: String
) : NavArgs {
  @Suppress("CopyConstructorMissesField")
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): VideoFragmentArgs {
      // The class loader is set before reading, so values in the bundle are unmarshalled with this
      // app's classes.
      bundle.setClassLoader(VideoFragmentArgs::class.java.classLoader)
      val __videoAsset : Int
      // Checking the key is required because getInt returns 0 for an absent key, and that would
      // pass silently as a resource id.
      if (bundle.containsKey("videoAsset")) {
        __videoAsset = bundle.getInt("videoAsset")
      } else {
        throw IllegalArgumentException("Required argument \"videoAsset\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // A key that is present but holds null is rejected the same way as a missing one, because
        // title is non-null.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      return VideoFragmentArgs(__videoAsset, __title)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VideoFragmentArgs {
      val __videoAsset : Int?
      if (savedStateHandle.contains("videoAsset")) {
        __videoAsset = savedStateHandle["videoAsset"]
        // The handle returns a nullable Int, so a stored null is caught here instead of failing at
        // construction.
        if (__videoAsset == null) {
          throw IllegalArgumentException("Argument \"videoAsset\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"videoAsset\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      // This point is reached only when both keys were present and non-null.
      return VideoFragmentArgs(__videoAsset, __title)
    }
  }
}
