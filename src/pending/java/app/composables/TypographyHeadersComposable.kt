package app.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.brirero.brirero.scenes.views.composables.h1
import com.brirero.brirero.scenes.views.composables.h2
import com.brirero.brirero.scenes.views.composables.h3
import com.brirero.brirero.scenes.views.composables.h4
import com.brirero.brirero.scenes.views.composables.h5
import com.brirero.brirero.scenes.views.composables.h6

/**
 * Shows one sample line for each style from h1 to h6, in order. Every style gets the same
 * argument, so only the style differs between lines.
 */
@Composable
fun TypographyHeadersComposable() {
    Column() {
        Text(
            text = "Header 1",
            style = h1(2131034753)
        )
        Text(
            text = "Header 2",
            style = h2(2131034753)
        )
        Text(
            text = "Header 3",
            style = h3(2131034753)
        )
        Text(
            text = "Header 4",
            style = h4(2131034753)
        )
        Text(
            text = "Header 5",
            style = h5(2131034753)
        )
        Text(
            text = "Header 6",
            style = h6(2131034753)
        )
    }
}
