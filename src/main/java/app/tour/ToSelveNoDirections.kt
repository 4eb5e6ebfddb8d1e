/*
 * Describes the navigation to the SelveNo destination: the action id plus a bundle holding the
 * tour, the type and a distance in meters.
 */
package app.tour

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import java.io.Serializable

/**
 * Arguments for action_to_selveNo. The keys "tour", "type" and "distanceInMeters" must match the
 * names the destination reads.
 */
data class ToSelveNoDirections(
    @JvmField val tour: TourModel,
    @JvmField val type: SelveNoType,
    @JvmField val distanceInMeters: Int
) : NavDirections {
    /**
     * This id must name an action defined in the navigation graph, or navigating with these
     * directions fails.
     */
    override val actionId: Int get() {
        return R.id.action_to_selveNo
    }

    /**
     * A new Bundle is built on every read, so changes made to one copy never reach the next.
     */
    override val arguments: Bundle get() {
        val result = Bundle()

        // The check looks at the declared class, not the instance. Parcelable is tried before
        // Serializable, and a class that is neither makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            throw UnsupportedOperationException(TourModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // SelveNoType follows the same Parcelable-then-Serializable rule as TourModel.
        if (Parcelable::class.java.isAssignableFrom(SelveNoType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelveNoType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(SelveNoType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The distance is stored as a plain int and needs no type check.
        result.putInt("distanceInMeters", this.distanceInMeters)
        return result
    }

    override fun toString(): String {
        return "ToSelveNo(tour=$tour, type=$type, distanceInMeters=$distanceInMeters)"
    }
}
