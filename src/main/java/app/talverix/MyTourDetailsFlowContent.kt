/*
 * Renders two icon-and-label pairs for a downloadable tour inside a flow row. The first pair is a
 * marker icon with the tour title. The second pair is an icon and label chosen from the tour's
 * type. Both labels are white, limited to one line, ellipsized when too long and padded 12dp at
 * the end, so the flow row can wrap the pairs apart. Both icons get the same white tint.
 */
package app.talverix

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourType
import com.brirero.brirero.repositories.DownloadableTour

class MyTourDetailsFlowContent(
  val downloadableTour: DownloadableTour,
) {
  @OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
  @Composable
  operator fun invoke(scope: FlowRowScope, ) {
    androidx.compose.foundation.Image(painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_marker), contentDescription = androidx.compose.ui.res.stringResource(id = R.string.poi_description), colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(color = androidx.compose.ui.res.colorResource(id = R.color.text_white)))
    // A null title shows as an empty string, so the marker icon still appears, just with a blank
    // label beside it.
    androidx.compose.material.Text(text = downloadableTour.tour.title ?: "", modifier = androidx.compose.ui.Modifier.padding(end = 12.dp), color = androidx.compose.ui.res.colorResource(id = R.color.text_white), overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1, style = com.brirero.brirero.scenes.views.composables.detailsStyle())
    // Maps the tour type to a pair of drawable and string resources. A null type is treated like
    // Drive. Any type other than Drive or Walk falls back to the generic icon with the preview
    // label.
    val iconAndDescription = when (downloadableTour.tour.tourType) {
      TourType.Drive, null -> {
        (R.drawable.ic_car to R.string.drivetour)
      }
      TourType.Walk -> {
        (R.drawable.ic_walking to R.string.walktour)
      }
      else -> {
        (R.drawable.ic_common to R.string.preview)
      }
    }
    
    val (icon, description) = iconAndDescription
    // The content description is the same fixed string for every tour type; only the painted icon
    // changes with the type.
    androidx.compose.foundation.Image(painter = androidx.compose.ui.res.painterResource(id = icon), contentDescription = androidx.compose.ui.res.stringResource(id = R.string.tour_type_description), colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(color = androidx.compose.ui.res.colorResource(id = R.color.text_white)))
    androidx.compose.material.Text(text = androidx.compose.ui.res.stringResource(id = description), modifier = androidx.compose.ui.Modifier.padding(end = 12.dp), color = androidx.compose.ui.res.colorResource(id = R.color.text_white), overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1, style = com.brirero.brirero.scenes.views.composables.detailsStyle())
  }
}
