/*
 * Describes the navigation action to the browse tour destination, packing a tour and a tour mode
 * into a Bundle under the keys tour and tourMode. Equality and hashing use both fields, so two
 * instances with the same tour and mode compare equal.
 */
package app.talverix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

class OpenBrowseTourDirections(
  public val tour: TourModel,
  public val tourMode: TourMode,
) : NavDirections {
  override val actionId: Int = R.id.open_browse_tour

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check runs on the declared class, not on the instance, and Parcelable is tried before
      // Serializable. If TourModel implements neither, reading arguments throws
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
        result.putParcelable("tour", tour as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
        result.putSerializable("tour", tour as Serializable)
      } else {
        throw UnsupportedOperationException("${TourModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // A TourMode that is neither Parcelable nor Serializable is left out with no exception, so
      // the Bundle then has no tourMode key.
      if (Parcelable::class.java.isAssignableFrom(TourMode::class.java)) {
        result.putParcelable("tourMode", tourMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
        result.putSerializable("tourMode", tourMode as Serializable)
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OpenBrowseTourDirections) return false
    if (tour != other.tour) return false
    if (tourMode != other.tourMode) return false
    return true
  }

  public override fun hashCode(): Int {
    // Combines the field hashes with a multiplier of 31, in the same field order that equals
    // compares them.
    var result = 0
    result = 31 * result + tour.hashCode()
    result = 31 * result + tourMode.hashCode()
    return result
  }

  public override fun toString(): String {
    return "OpenBrowseTour(tour=$tour, tourMode=$tourMode)"
  }
}
