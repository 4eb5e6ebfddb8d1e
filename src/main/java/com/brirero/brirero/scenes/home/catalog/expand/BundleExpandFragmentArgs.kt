/*
 * Carries the three navigation arguments of the expanded bundle screen and rebuilds them from
 * either an Android Bundle or a SavedStateHandle. Both factories apply the same rules: the bundles
 * and region keys must be present, while fromNearby falls back to false when its key is absent. A
 * missing required key, a null bundles array or an element that is not a BundleModel ends in an
 * exception rather than a partial object.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import java.io.Serializable

data class BundleExpandFragmentArgs(
  val bundles: Array<BundleModel>,
  val region: RegionModel?,
  val fromNearby: Boolean
) : NavArgs {
  /**
   * Written out because a data class would compare the bundles array by reference; here two args
   * match when their arrays hold equal elements in the same order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as BundleExpandFragmentArgs

    if (!bundles.contentEquals(other.bundles)) return false
    if (region != other.region) return false
    if (fromNearby != other.fromNearby) return false

    return true
  }

  /**
   * Mirrors equals by hashing array contents, and a null region adds 0. Example: empty bundles
   * give 1, a null region gives 31*1+0 = 31, and false adds 1237, so the result is 31*31+1237 =
   * 2198.
   */
  override fun hashCode(): Int {
    var result = bundles.contentHashCode()
    result = 31 * result + region.hashCode()
    result = 31 * result + fromNearby.hashCode()
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BundleExpandFragmentArgs {
      // Lets the Bundle unmarshal the app's own Parcelable classes when the array and region are
      // read.
      bundle.classLoader = BundleExpandFragmentArgs::class.java.classLoader
      val __bundles : Array<BundleModel>?
      if (bundle.containsKey("bundles")) {
        val __bundlesArray = bundle.getParcelableArray("bundles")
        if (__bundlesArray != null) {
          // getParcelableArray yields Array<Parcelable>, so each element is cast into a typed
          // array; an element of another type throws ClassCastException.
          __bundles = Array<BundleModel>(__bundlesArray.size) { __bundlesIndex ->
              __bundlesArray[__bundlesIndex] as BundleModel
          }
        } else {
          __bundles = null
        }
        if (__bundles == null) {
          throw IllegalArgumentException("Argument \"bundles\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bundles\" is missing and does not have an android:defaultValue")
      }
      val __region : RegionModel?
      if (bundle.containsKey("region")) {
        if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java) ||
            Serializable::class.java.isAssignableFrom(RegionModel::class.java)) {
          // The key may hold null, so region can be null even though the key itself is required.
          __region = bundle.get("region") as RegionModel?
        } else {
          throw UnsupportedOperationException(RegionModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
      }
      val __fromNearby : Boolean
      if (bundle.containsKey("fromNearby")) {
        // Bundle.getBoolean returns false when the stored value is not a Boolean.
        __fromNearby = bundle.getBoolean("fromNearby")
      } else {
        __fromNearby = false
      }
      return BundleExpandFragmentArgs(__bundles, __region, __fromNearby)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        BundleExpandFragmentArgs {
      val __bundles : Array<BundleModel>?
      if (savedStateHandle.contains("bundles")) {
        val __bundlesArray = savedStateHandle["bundles"] as Array<Parcelable>?
        if (__bundlesArray != null) {
          __bundles = Array<BundleModel>(__bundlesArray.size) { __bundlesIndex ->
              __bundlesArray[__bundlesIndex] as BundleModel
          }
        } else {
          __bundles = null
        }
        if (__bundles == null) {
          throw IllegalArgumentException("Argument \"bundles\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bundles\" is missing and does not have an android:defaultValue")
      }
      val __region : RegionModel?
      if (savedStateHandle.contains("region")) {
        if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java) ||
            Serializable::class.java.isAssignableFrom(RegionModel::class.java)) {
          __region = savedStateHandle["region"]
        } else {
          throw UnsupportedOperationException(RegionModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
      }
      val __fromNearby : Boolean?
      if (savedStateHandle.contains("fromNearby")) {
        __fromNearby = savedStateHandle["fromNearby"]
        // Unlike fromBundle, a stored null here is rejected instead of being read as false.
        if (__fromNearby == null) {
          throw IllegalArgumentException("Argument \"fromNearby\" of type boolean does not support null values")
        }
      } else {
        __fromNearby = false
      }
      return BundleExpandFragmentArgs(__bundles, __region, __fromNearby)
    }
  }
}
