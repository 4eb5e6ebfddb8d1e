/*
 * Exposes one shared HeaderSpacerItem through the companion's instance field. Its Content draws a
 * Spacer whose height is the expand_divider_car_inset dimension reduced by 8dp, so 24dp becomes
 * 16dp.
 */
package app.catalog.expand

import com.brirero.brirero.R
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

class HeaderSpacerItem {
    companion object {
        @JvmField
        val instance: HeaderSpacerItem = HeaderSpacerItem()
    }

    @Composable
    fun Content() {
        val dimen = dimensionResource(R.dimen.expand_divider_car_inset) - 8.dp
        Spacer(modifier = Modifier.height(dimen))
    }
}
