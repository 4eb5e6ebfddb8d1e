/*
 * Draws a blue and then a green point marker image as row content, from a singleton that callers
 * invoke like a composable function with a RowScope and a Modifier.
 */
package app.selveno.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R

object PointIconsRowContent: @Composable (RowScope, Modifier) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope, modifier: Modifier) {
        with(rowScope) {
            // sizeIn caps each marker at 30dp wide; a smaller drawable keeps its own width, and
            // this call sets no height bound.
            Image(
                painter = painterResource(id = R.drawable.ic_blue_point_marker),
                contentDescription = "Blue Point Icon",
                modifier = Modifier.sizeIn(maxWidth = 30.dp)
            )
            // The green marker is emitted after the blue one, so it comes second in the row's
            // order.
            Image(
                painter = painterResource(id = R.drawable.ic_green_point_marker),
                contentDescription = "Green Point Icon",
                modifier = Modifier.sizeIn(maxWidth = 30.dp)
            )
        }
    }
}
