/*
 * Carries a tour and a tour mode for the openTour action and builds its argument Bundle under the
 * keys tour and tourMode. It shares its action id with the other openTour direction classes, yet
 * equals accepts only OpenTourDirections, so an instance never equals one of those even when it
 * holds the same values.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

class OpenTourDirections(
    public val tour: TourModel,
    public val tourMode: TourMode
) : NavDirections {
    public override val actionId: Int = R.id.action_openTour

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenTourDirections) return false
        if (this.tour != other.tour) return false
        if (this.tourMode != other.tourMode) return false
        return true
    }

    public override fun hashCode(): Int {
        // Order matters: swapping the tour and mode hashes changes the result, since only the
        // first is multiplied by 31.
        var result = this.tour.hashCode()
        result = 31 * result + this.tourMode.hashCode()
        return result
    }

    public override fun toString(): String = "OpenTour(tour=${this.tour}, tourMode=${this.tourMode})"

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
                result.putParcelable("tour", this.tour as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                result.putSerializable("tour", this.tour as Serializable)
            } else {
                throw UnsupportedOperationException(TourModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike the tour, a tourMode type that is neither Parcelable nor Serializable
            // produces no entry and no exception.
            if (Parcelable::class.java.isAssignableFrom(TourMode::class.java)) {
                result.putParcelable("tourMode", this.tourMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
                result.putSerializable("tourMode", this.tourMode as Serializable)
            }
            return result
        }
}
