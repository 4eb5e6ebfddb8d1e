/*
 * Holds two composable lambdas in a companion object, so each is created once per class load. One
 * shows an ErrorDialog for a throwable. The other extends a Modifier into a full-width, padded
 * tour card with a 20% brand-blue fill and a 1dp brand-blue outline.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.profile.ErrorDialog
import com.brirero.brirero.scenes.profile.tourCardShape
import com.brirero.brirero.utilities.extensions.baseStartEndPadding

class ProfileComposeLambdas {
    companion object {
        /**
         * Passes the throwable straight to ErrorDialog, so any formatting of its message happens
         * there.
         */
        val errorContentLambda: @Composable (Throwable) -> Unit = { throwable ->
            ErrorDialog(throwable)
        }

        // Full-width card: tinted background and outline in the same shape, then inner padding
        val tourCardModifierLambda: @Composable Modifier.() -> Modifier = {
            fillMaxWidth()
                .baseStartEndPadding
                .background(
                    color = colorResource(id = R.color.brand_blue).copy(alpha = 0.2f),
                    shape = tourCardShape(),
                )
                .border(
                    border = BorderStroke(1.dp, colorResource(id = R.color.brand_blue)),
                    shape = tourCardShape(),
                )
                .padding(16.dp)
        }
    }
}
