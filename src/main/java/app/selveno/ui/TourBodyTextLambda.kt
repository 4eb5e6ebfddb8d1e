/*
 * Chooses which tour body text to show in a Column from an integer variant.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoBodyText

@Composable
fun ColumnScope.TourBodyTextLambda(variant: Int) {
    // Only 0 selects the entertainment text; every other value, such as 1, 5 or -1, falls through
    // to the nature parks text.
    when (variant) {
        0 -> SelveNoBodyText(
            text = stringResource(R.string.entertainment_tour)
        )

        else -> SelveNoBodyText(
            text = stringResource(R.string.nature_parks_tour)
        )
    }
}
