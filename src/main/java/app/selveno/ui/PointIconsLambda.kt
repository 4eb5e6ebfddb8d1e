/*
 * Draws the red start point icon and then the yellow point icon, in that order, as two images
 * placed side by side in the caller's Row.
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

@Composable
fun RowScope.PointIconsLambda(modifier: Modifier){
    // Each image gets its own 30 dp width cap, so the pair takes at most 60 dp of the Row's width.
    Image(
        modifier = Modifier
            .sizeIn(maxWidth = 30.dp),
        painter = painterResource(id = R.drawable.start_point_circle),
        contentDescription = "Red Point Icon",
    )
    Image(
        modifier = Modifier
            .sizeIn(maxWidth = 30.dp),
        painter = painterResource(id = R.drawable.point_circle_yellow),
        contentDescription = "Yellow Point Icon",
    )
}
