/*
 * Renders one string in one of two styles picked by a fixed integer. The caller passes the layout
 * scope it is drawing in, and the kind decides which scope type that must be.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoBodyText
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle
import java.util.Locale

/**
 * Shows a text: [kind] 0 as pre-tour body text in a column,
 * anything else as upper-case button label in a row.
 */
class ScreenLabel(
    private val whereToStart: String,
    private val kind: Int
)
{
    /**
     * The scope is typed Any and checked only by the cast in each branch, so passing a RowScope
     * with kind 0, or a ColumnScope with any other kind, throws ClassCastException during
     * composition.
     */
    @Composable
    operator fun invoke(
        scope: Any
    ) {
        when (kind) {
            0 -> {
                scope as ColumnScope
                SelveNoBodyText(
                    text = whereToStart
                )
            }
            else -> {
                scope as RowScope
                val style = buttonTextLargeStyle()
                // Locale.ROOT makes the upper-casing the same on every device language; for
                // example, "i" still becomes "I" under a Turkish locale.
                Text(
                    text = whereToStart.uppercase(Locale.ROOT),
                    color = colorResource(id = R.color.gg_main),
                    style = style
                )
            }
        }
    }
}
