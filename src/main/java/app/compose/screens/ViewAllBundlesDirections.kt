/*
 * Navigation directions that hand a bundle array, an optional region and a nearby flag to the
 * destination under a fixed action id, rebuilding the argument Bundle on each read of arguments.
 */
package app.compose.screens

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import java.io.Serializable

data class ViewAllBundlesDirections(
    val bundles: Array<BundleModel>,
    val region: RegionModel?,
    val fromNearby: Boolean,
) : NavDirections {
    override val actionId: Int
        get() = 2131297102

    private fun getArgs(): Bundle = Bundle().apply {
        // Compiles only because BundleModel is Parcelable, so the array goes in directly with no
        // per-element type check.
        putParcelableArray("bundles", bundles)
        if (Parcelable::class.java.isAssignableFrom(RegionModel::class.java)) {
            // A null region still writes the "region" key, with a null value, in either branch.
            putParcelable("region", region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RegionModel::class.java)) {
            putSerializable("region", region as Serializable?)
        } else {
            throw UnsupportedOperationException(
                RegionModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        putBoolean("fromNearby", fromNearby)
    }

    override val arguments: Bundle
        get() = getArgs()

    override fun toString(): String =
        "ViewAllBundles(bundles=${bundles.contentToString()}, region=$region, fromNearby=$fromNearby)"
}
