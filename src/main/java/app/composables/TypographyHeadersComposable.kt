/*
 * Shows a vertical sample of the six header text styles, with each line labelled by its level and
 * drawn with the matching header style function.
 */
package app.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.brirero.brirero.scenes.views.composables.header1_Normal
import com.brirero.brirero.scenes.views.composables.header2_Normal
import com.brirero.brirero.scenes.views.composables.header3_Normal
import com.brirero.brirero.scenes.views.composables.header4_Normal
import com.brirero.brirero.scenes.views.composables.header5_Normal
import com.brirero.brirero.scenes.views.composables.header6_Normal

@Composable
fun TypographyHeadersComposable() {
    // The Column stacks the samples from top to bottom in header order.
    Column() {
        // Every header style function gets the same integer argument, so the six lines differ only
        // in the style each function builds from it.
        Text(
            text = "Header 1",
            style = header1_Normal(2131034753)
        )
        Text(
            text = "Header 2",
            style = header2_Normal(2131034753)
        )
        Text(
            text = "Header 3",
            style = header3_Normal(2131034753)
        )
        Text(
            text = "Header 4",
            style = header4_Normal(2131034753)
        )
        Text(
            text = "Header 5",
            style = header5_Normal(2131034753)
        )
        Text(
            text = "Header 6",
            style = header6_Normal(2131034753)
        )
    }
}
