/*
 * Shows the driver drawable inside a Row, taking the caller's modifier and adding a 30 dp maximum
 * width after it, with a fixed English content description.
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
fun RowScope.DriverIconLambda(modifier: Modifier){
    Image(
        modifier = modifier
            .sizeIn(maxWidth = 30.dp),
        painter = painterResource(id = R.drawable.driver),
        contentDescription = "Driver Icon",
    )
}
