/*
 * Builds navigation directions that carry their arguments in a Bundle created anew on each read.
 */
package catalogexpand

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import java.io.Serializable

/**
 * "View all" bundles of a region: opens the bundle expand screen with the arguments
 * BundleExpandFragmentArgs reads (bundles, region, fromNearby).
 */
data class CatalogExpandDirectionsAction(
  val bundles: Array<BundleModel>,
  val region: RegionModel?,
  val isAutomatic: Boolean
) : NavDirections {
  /**
   * The destination id is used as the action id, so navigating with this object goes straight to
   * the bundle expand screen.
   */
  override val actionId: Int get() = R.id.bundleExpandFragment

  override val arguments: Bundle get() {
    val result = Bundle()
    result.putBoolean("fromNearby", this.isAutomatic)
    // The cast relies on BundleModel being Parcelable. The array is stored as is.
    result.putParcelableArray("bundles", this.bundles as Array<Parcelable>)
    // This runtime type check picks the Bundle method that fits RegionModel: putParcelable if it
    // implements Parcelable, putSerializable otherwise. A null region is stored under "region"
    // either way.
    if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java)) {
      result.putParcelable("region", this.region as Parcelable?)
    } else {
      result.putSerializable("region", this.region as Serializable?)
    }
    return result
  }
}
