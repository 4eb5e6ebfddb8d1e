/*
 * Wraps a BundleModel as a navigation action. actionId always returns actionDeepLinkBundle.
 * arguments builds a Bundle that holds the model under the "bundle" key. Equality and hash code
 * depend only on the wrapped model, so directions built from equal models compare equal.
 */
package catalog.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import java.io.Serializable

class DeepLinkBundleDirections(private val bundle: BundleModel) :
    NavDirections {
    override val actionId: Int get() {
        return R.id.actionDeepLinkBundle
    }

    /**
     * A new Bundle is built on every read, so callers never share one instance.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // The branch is chosen from the declared BundleModel class, not from the runtime object.
        // If that class implements neither interface, every read of arguments throws.
        if (Parcelable::class.java.isAssignableFrom(BundleModel::class.java)) {
            result.putParcelable("bundle", bundle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BundleModel::class.java)) {
            result.putSerializable("bundle", bundle as Serializable)
        } else {
            throw UnsupportedOperationException(BundleModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun getBundle(): BundleModel {
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as DeepLinkBundleDirections
        return if (bundle != that.bundle) {
            false
        } else true
    }

    override fun hashCode(): Int {
        return bundle.hashCode()
    }

    override fun toString(): String {
        return "DeepLinkBundle(bundle=" + bundle + ")"
    }
}
