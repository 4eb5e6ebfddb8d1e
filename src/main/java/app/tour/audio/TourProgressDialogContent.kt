/*
 * Shows a busy indicator inside a white rounded card: a spinner tinted with primary_color,
 * followed by a message read from a string resource. The spinner has no progress value, so it is
 * indeterminate. Nothing here tracks progress or dismisses the card, so it keeps spinning for as
 * long as a caller keeps composing it.
 */
package app.tour.audio

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R

/**
 * Busy dialog that shows a progress spinner and a short message.
 */
internal class TourProgressDialogContent(
    @param:StringRes private val messageResId: Int
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .wrapContentSize(Alignment.Center)
                .background(Color.White, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(start = 5.dp, top = 14.dp, end = 20.dp, bottom = 14.dp)
            ) {
                // The spinner's 6 dp start padding adds to the Row's 5 dp, giving 11 dp from the
                // card's left edge.
                CircularProgressIndicator(
                    modifier = Modifier.padding(start = 6.dp),
                    color = colorResource(R.color.primary_color)
                )
                Text(
                    text = stringResource(messageResId),
                    modifier = Modifier.padding(start = 10.dp, bottom = 3.dp)
                )
            }
        }
    }
}
