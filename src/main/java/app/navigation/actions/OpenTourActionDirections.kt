/*
 * Describes the openTour navigation action for a tour and a tour mode, and packs both into a
 * Bundle when the navigation library reads the arguments. Equality and hashing cover both fields,
 * so two instances with equal tour and mode are interchangeable as keys.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

class OpenTourActionDirections(
    val tour: TourModel,
    val tourMode: TourMode
) : NavDirections {
    override val actionId = R.id.action_openTour

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenTourActionDirections) return false
        if (this.tour != other.tour) return false
        if (this.tourMode != other.tourMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes the usual way: a tour hash of 7 and a mode hash of 3 give 31 * 7
        // + 3 = 220.
        var result = this.tour.hashCode()
        result = 31 * result + this.tourMode.hashCode()
        return result
    }

    override fun toString(): String = "OpenTour(tour=${this.tour}, tourMode=${this.tourMode})"

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type checks run on the declared classes, not the values; a TourModel that is
            // neither kind throws, but a TourMode that is neither is left out of the Bundle
            // without error.
            if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
                result.putParcelable("tour", this.tour as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                result.putSerializable("tour", this.tour as Serializable)
            } else {
                throw UnsupportedOperationException(TourModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(TourMode::class.java)) {
                result.putParcelable("tourMode", this.tourMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
                result.putSerializable("tourMode", this.tourMode as Serializable)
            }
            return result
        }
}
