/*
 * Carries the navigation arguments for opening a tour's details: the action id plus a Bundle
 * holding the tour and popDestinationId.
 */
package app.nearby

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import java.io.Serializable

data class TourDetailsDirections(val tour: TourModel, val popDestinationId: Int) : NavDirections {
  override val actionId: Int get() = R.id.action_to_tourDetails

  override val arguments: Bundle get() {
    val result = Bundle()
    // Parcelable is tried before Serializable. The test is on TourModel's declared class, so every
    // call takes the same branch, and a class matching neither throws.
    if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
      result.putParcelable("tour", this.tour as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
      result.putSerializable("tour", this.tour as Serializable)
    } else {
      throw UnsupportedOperationException(TourModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("popDestinationId", this.popDestinationId)
    return result
  }

  /**
   * Combines the fields as tour hash times 31 plus popDestinationId, so hashes 10 and 2 give 312,
   * consistent with equals.
   */
  override fun hashCode(): Int = tour.hashCode() * 31 + popDestinationId.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Classes are compared exactly, so a subclass instance is never equal to this one.
    if (other?.javaClass != javaClass) return false

    other as TourDetailsDirections
    if (this.tour != other.tour) return false
    if (this.popDestinationId != other.popDestinationId) return false
    return true
  }

  override fun toString(): String =
      "TourDetails(" + "tour=" + tour + ", " + "popDestinationId=" + popDestinationId +
      ")"
}
