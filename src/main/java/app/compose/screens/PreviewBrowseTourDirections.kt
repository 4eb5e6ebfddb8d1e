/*
 * Navigation directions that pass a tour and its tour mode to the destination under a fixed action
 * id. Every read of arguments rebuilds the Bundle and picks Parcelable or Serializable storage
 * from each declared class, so every instance makes the same choice.
 */
package app.compose.screens

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import java.io.Serializable

data class PreviewBrowseTourDirections(
    val tour: TourModel,
    val tourMode: TourMode,
) : NavDirections {
    override val actionId: Int
        get() = 2131296851

    private fun getArgs(): Bundle = Bundle()
        .apply {
            if (Parcelable::class.java.isAssignableFrom(TourModel::class.java)) {
                putParcelable("tour", tour as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TourModel::class.java)) {
                putSerializable("tour", tour as Serializable)
            } else {
                // Reached only if TourModel is neither Parcelable nor Serializable, and then every
                // read of arguments throws instead of leaving the tour out.
                throw UnsupportedOperationException(
                    TourModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Tour mode is stored without a fallback error when neither type applies.
            if (Parcelable::class.java.isAssignableFrom(TourMode::class.java)) {
                putParcelable("tourMode", tourMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TourMode::class.java)) {
                putSerializable("tourMode", tourMode as Serializable)
            }
        }

    override val arguments: Bundle
        get() = getArgs()

    /**
     * Uses the destination name rather than the class name.
     */
    override fun toString(): String = "PreviewBrowseTour(tour=$tour, tourMode=$tourMode)"
}
