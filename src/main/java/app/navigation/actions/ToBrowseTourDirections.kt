/*
 * Describes navigation to the browse tour action with a tour, a type and a distance in meters, and
 * writes them into a Bundle under the keys tour, type and distanceInMeters. Equality and hashing
 * include all three fields, so directions that differ only by distance are distinct.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import java.io.Serializable

class ToBrowseTourDirections(
    val tour: TourModel,
    val type: SelveNoType,
    val distanceInMeters: Int
) : NavDirections {
    override val actionId = R.id.action_toBrowseTour

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToBrowseTourDirections) return false
        if (tour != other.tour) return false
        if (type != other.type) return false
        if (distanceInMeters != other.distanceInMeters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tour.hashCode()
        result = 31 * result + type.hashCode()
        // Int.hashCode is the value itself; for a tour hash of 2, a type hash of 5 and a distance
        // of 100: 31 * 2 + 5 = 67, then 31 * 67 + 100 = 2177.
        result = 31 * result + distanceInMeters.hashCode()
        return result
    }

    override fun toString(): String =
        "ToBrowseTour(tour=$tour, type=$type, distanceInMeters=$distanceInMeters)"

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
                result.putParcelable("tour", tour as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                result.putSerializable("tour", tour as Serializable)
            } else {
                throw UnsupportedOperationException(
                    TourModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // Unlike the tour mode in the openTour directions, the type must be Parcelable or
            // Serializable, or building the Bundle throws.
            if (Parcelable::class.java.isAssignableFrom(SelveNoType::class.java)) {
                result.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SelveNoType::class.java)) {
                result.putSerializable("type", type as Serializable)
            } else {
                throw UnsupportedOperationException(
                    SelveNoType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // The distance is a plain Int, so it needs no type check and is always written.
            result.putInt("distanceInMeters", distanceInMeters)

            return result
        }
}
