/*
 * Wraps a TourModel as the actionDeepLinkTour navigation action. Its arguments Bundle holds the
 * model under "tour" and a pop destination under "popDestinationId". Equality and hash code
 * combine both values.
 */
package catalog.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

class DeepLinkTourDirections(private val tour: TourModel) :
    NavDirections {

    /**
     * This is not a constructor parameter, so every instance carries talveRixFragment here and
     * only the tour can differ between instances.
     */
    private val popDestinationId: Int = R.id.talveRixFragment

    override val actionId: Int get() {
        return R.id.actionDeepLinkTour
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // This check uses the declared TourModel class. If that class is neither Parcelable nor
        // Serializable, reading arguments throws before the pop destination is added.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", tour as Serializable)
        } else {
            throw UnsupportedOperationException(TourModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The pop destination goes into the same Bundle as the tour, so the receiver gets both
        // from one arguments read.
        result.putInt("popDestinationId", popDestinationId)
        return result
    }

    fun getTour(): TourModel {
        return tour
    }

    fun getPopDestinationId(): Int {
        return popDestinationId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as DeepLinkTourDirections
        if (tour != that.tour) {
            return false
        }
        return if (popDestinationId != that.popDestinationId) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var result = tour.hashCode()
        // Tour hash h and destination id p combine as 31 * h + p. Since p is fixed, instances
        // differ only through h.
        result = 31 * result + popDestinationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeepLinkTour(tour=" + tour +
                ", popDestinationId=" + popDestinationId +
                ")"
    }
}
