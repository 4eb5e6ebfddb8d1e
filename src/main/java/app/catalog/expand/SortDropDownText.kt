/*
 * Shows the display text of a sort type in the small button style, coloured ivory, for use inside
 * a row.
 */
package app.catalog.expand

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.scenes.views.composables.buttonTextSmallStyle

@Composable
fun RowScope.SortDropDownText(
    type: SortType,
    context: Context
) {
    Text(
        text = type.getDisplayText(context),
        style = buttonTextSmallStyle(R.color.font_color_ivory)
    )
}
