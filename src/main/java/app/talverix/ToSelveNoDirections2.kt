/*
 * Describes the navigation action to the pre-tour destination, packing a tour, a SelveNoType and a
 * distance in metres into a Bundle under the keys tour, type and distanceInMeters. Equality and
 * hashing cover all three fields in that order.
 */
package app.talverix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import java.io.Serializable

class ToSelveNoDirections2(
  public val tour: TourModel,
  public val type: SelveNoType,
  public val distanceInMeters: Int,
) : NavDirections {
  override val actionId: Int = R.id.to_pre_tour

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The choice comes from the declared classes, with Parcelable taking priority over
      // Serializable. If neither applies, the getter throws UnsupportedOperationException before
      // anything else is stored.
      if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
        result.putParcelable("tour", tour as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
        result.putSerializable("tour", tour as Serializable)
      } else {
        throw UnsupportedOperationException("${TourModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // The type gets the same strict handling as the tour, so a SelveNoType with neither
      // interface also makes reading arguments throw.
      if (Parcelable::class.java.isAssignableFrom(SelveNoType::class.java)) {
        result.putParcelable("type", type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SelveNoType::class.java)) {
        result.putSerializable("type", type as Serializable)
      } else {
        throw UnsupportedOperationException("${SelveNoType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // The distance is stored as a plain Int with no range check, so zero or negative values pass
      // through unchanged.
      result.putInt("distanceInMeters", distanceInMeters)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToSelveNoDirections2) return false
    if (tour != other.tour) return false
    if (type != other.type) return false
    if (distanceInMeters != other.distanceInMeters) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = 0
    result = 31 * result + tour.hashCode()
    result = 31 * result + type.hashCode()
    // With a tour hash of 1, a type hash of 2 and a distance of 100, the result is 31 * (31 * 1 +
    // 2) + 100 = 1123.
    result = 31 * result + distanceInMeters
    return result
  }

  public override fun toString(): String {
    return "ToSelveNo(tour=$tour, type=$type, distanceInMeters=$distanceInMeters)"
  }
}
