/*
 * Builds navigation directions for opening a tour in a given mode, targeting the same action id as
 * the other openTour direction classes. The arguments getter runs on each read and creates a new
 * Bundle every time, so separate reads never share one Bundle.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

class OpenTourModeDirections(
    val tour: TourModel,
    val tourMode: TourMode
) : NavDirections {
    override val actionId = R.id.action_openTour

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenTourModeDirections) return false
        if (this.tour != other.tour) return false
        if (this.tourMode != other.tourMode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.tour.hashCode()
        result = 31 * result + this.tourMode.hashCode()
        return result
    }

    /**
     * The string says OpenTour rather than the class name, so logs do not tell this class apart
     * from the other openTour directions.
     */
    override fun toString(): String =
        "OpenTour(tour=${this.tour}, tourMode=${this.tourMode})"

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a type implementing both is stored with
            // putParcelable; the tour branch throws if neither fits, while the mode branch does
            // not.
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
