/*
 * Builds the arguments for navigating to the full list of bundles: the bundle array, an optional
 * region and a fromNearby flag, stored in a Bundle under fixed keys.
 */
package app.nearby

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import java.io.Serializable
import java.util.Arrays

data class ViewAllBundlesDirections(
  val bundles: Array<BundleModel>,
  val region: RegionModel?,
  val fromNearby: Boolean
) : NavDirections {
  override val actionId: Int get() = R.id.action_bundles_to_viewAllBundles

  override val arguments: Bundle get() {
    val result = Bundle()
    result.putBoolean("fromNearby", this.fromNearby)
    // The array is stored as a Parcelable array through an unchecked cast, which relies on
    // BundleModel elements being Parcelable.
    result.putParcelableArray("bundles", this.bundles as Array<Parcelable>)
    if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java)) {
      // A null region is stored as a null entry under "region" rather than left out.
      result.putParcelable("region", this.region as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RegionModel::class.java)) {
      result.putSerializable("region", this.region as Serializable?)
    } else {
      throw UnsupportedOperationException(RegionModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override fun hashCode(): Int {
    // Arrays.hashCode and Arrays.equals below compare the array by contents, so two instances
    // holding equal bundles in separate arrays are equal and hash alike.
    var result = Arrays.hashCode(bundles)
    // Calling hashCode on a null region gives 0.
    result = 31 * result + region.hashCode()
    result = 31 * result + fromNearby.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ViewAllBundlesDirections
    if (!Arrays.equals(this.bundles, other.bundles)) return false
    if (this.region != other.region) return false
    if (this.fromNearby != other.fromNearby) return false
    return true
  }

  override fun toString(): String =
      "ViewAllBundles(" + "bundles=" + Arrays.toString(bundles) + ", " + "region=" + region + ", " +
      "fromNearby=" + fromNearby + ")"
}
