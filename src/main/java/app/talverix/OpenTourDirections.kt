/*
 * Describes the navigation action to the open tour destination with a tour and a tour mode, which
 * are written to a Bundle each time arguments is read. Two instances are equal exactly when both
 * tour and tourMode are equal, and hashCode follows the same two fields.
 */
package app.talverix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

class OpenTourDirections(
  public val tour: TourModel,
  public val tourMode: TourMode,
) : NavDirections {
  override val actionId: Int = R.id.open_tour

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Serialization is chosen from TourModel's declared type, preferring Parcelable. A model
      // with neither interface makes the getter throw before anything is returned.
      if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
        result.putParcelable("tour", tour as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
        result.putSerializable("tour", tour as Serializable)
      } else {
        throw UnsupportedOperationException("${TourModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // There is no else branch here, so an unsupported TourMode is simply not stored rather than
      // raising an error.
      if (Parcelable::class.java.isAssignableFrom(TourMode::class.java)) {
        result.putParcelable("tourMode", tourMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
        result.putSerializable("tourMode", tourMode as Serializable)
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OpenTourDirections) return false
    if (tour != other.tour) return false
    if (tourMode != other.tourMode) return false
    return true
  }

  public override fun hashCode(): Int {
    // With a tour hash of 2 and a tourMode hash of 5, the result is 31 * (31 * 0 + 2) + 5 = 67.
    var result = 0
    result = 31 * result + tour.hashCode()
    result = 31 * result + tourMode.hashCode()
    return result
  }

  public override fun toString(): String {
    return "OpenTour(tour=$tour, tourMode=$tourMode)"
  }
}
