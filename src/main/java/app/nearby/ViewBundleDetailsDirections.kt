/*
 * Supplies the action id and a Bundle holding one BundleModel under the key "bundle", for
 * navigating from the all-bundles list to a bundle's details.
 */
package app.nearby

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import java.io.Serializable

data class ViewBundleDetailsDirections(val bundle: BundleModel) : NavDirections {
  override val actionId: Int get() = R.id.action_viewAllBundles_to_bundleDetails

  override val arguments: Bundle get() {
    val result = Bundle()
    // Parcelable takes priority over Serializable. The check is on the class, so a model
    // implementing neither throws on every read of arguments.
    if (Parcelable::class.java.isAssignableFrom(BundleModel::class.java)) {
      result.putParcelable("bundle", this.bundle as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BundleModel::class.java)) {
      result.putSerializable("bundle", this.bundle as Serializable)
    } else {
      throw UnsupportedOperationException(BundleModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Equality and hashing depend only on the bundle, so two directions for equal bundles are
   * interchangeable.
   */
  override fun hashCode(): Int = bundle.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ViewBundleDetailsDirections
    if (this.bundle != other.bundle) return false
    return true
  }

  override fun toString(): String =
      "ViewBundleDetails(" + "bundle=" + bundle +
      ")"
}
