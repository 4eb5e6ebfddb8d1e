/*
 * Draws the start point marker image as row content, from a singleton invoked with a RowScope and
 * a caller's Modifier.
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

object StartPointIconContent: @Composable (RowScope, Modifier) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope, modifier: Modifier) {
        with(rowScope) {
            // The caller's modifier is extended rather than replaced, so its settings stay and the
            // width is also capped at 40dp.
            Image(
                painter = painterResource(id = R.drawable.ic_start_point_marker),
                contentDescription = "Start Point Icon",
                modifier = modifier.sizeIn(maxWidth = 40.dp)
            )
        }
    }
}
