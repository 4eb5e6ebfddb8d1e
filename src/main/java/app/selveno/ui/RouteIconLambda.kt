/*
 * Shows the destination drawable as the route icon inside a Row, adding a 30 dp maximum width to
 * the modifier the caller passes, with a fixed English content description.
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
fun RowScope.RouteIconLambda(modifier: Modifier){
    Image(
        modifier = modifier
            .sizeIn(maxWidth = 30.dp),
        painter = painterResource(id = R.drawable.destination),
        contentDescription = "Route Icon",
    )
}
