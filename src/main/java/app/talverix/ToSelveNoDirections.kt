/*
 * Implements NavDirections as a value object. Each read of arguments builds a new Bundle, choosing
 * putParcelable or putSerializable for tour and type by checking their declared classes. When
 * neither interface applies, reading arguments throws UnsupportedOperationException. equals,
 * hashCode and toString cover the same three properties, so directions with equal arguments
 * compare and hash equally.
 */
package app.talverix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import java.io.Serializable

/**
 * Navigation directions to R.id.toSelveNo carrying the tour, the pre-tour type and the distance in
 * meters.
 */
class ToSelveNoDirections(
    val tour: TourModel,
    val type: SelveNoType,
    val distanceInMeters: Int
) : NavDirections {

    override val actionId: Int get() = R.id.toSelveNo

    override val arguments: Bundle get() {
        // The keys "tour", "type" and "distanceInMeters" must match the argument names the
        // destination reads.
        val result = Bundle()
        // The check is on the declared class, not the instance, so it takes the same branch for
        // every instance.
        if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            throw UnsupportedOperationException("${TourModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(SelveNoType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelveNoType::class.java)) {
            // Passing type without a cast compiles only because SelveNoType is statically
            // Serializable; the Parcelable check still takes precedence.
            result.putSerializable("type", this.type)
        } else {
            throw UnsupportedOperationException("${SelveNoType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("distanceInMeters", this.distanceInMeters)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToSelveNoDirections) return false

        if (tour != other.tour) return false
        if (type != other.type) return false
        if (distanceInMeters != other.distanceInMeters) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order equals compares them, each step multiplying by 31,
        // so equal directions produce equal hashes.
        var result = tour.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + distanceInMeters.hashCode()
        return result
    }

    override fun toString(): String {
        return "ToSelveNo(tour=$tour, type=$type, distanceInMeters=$distanceInMeters)"
    }
}
