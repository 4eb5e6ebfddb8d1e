/*
 * Shows an informational panel with an icon beside one text block. In that block the title, in an
 * emphasis span style, runs straight into the message, in a normal span style. Both strings are
 * read from resources each time invoke composes. The combined plain text also serves as the icon's
 * accessibility description.
 */
package app.tour.audio

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.brirero.brirero.scenes.views.composables.detailsEmphasis_NormalSpanStyle
import com.brirero.brirero.scenes.views.composables.details_NormalSpanStyle

/**
 * Informational dialog with an icon on the left and a styled title + message.
 */
internal class TourInfoDialogContent(
    @param:DrawableRes private val iconResId: Int,
    @param:StringRes private val titleResId: Int,
    @param:StringRes private val messageResId: Int
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .padding(start = 12.dp, end = 10.dp)
                .background(Color.DarkGray, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(start = 18.dp, top = 16.dp, end = 16.dp, bottom = 18.dp)
            ) {
                val styledText = buildAnnotatedString {
                    // A space is appended to the title so it and the message read as one line. For
                    // example, title "Note" and message "Audio resumes" give "Note Audio resumes".
                    withStyle(detailsEmphasis_NormalSpanStyle()) { append(stringResource(titleResId) + " ") }
                    withStyle(details_NormalSpanStyle()) { append(stringResource(messageResId)) }
                }
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = styledText.text,
                    modifier = Modifier.padding(end = 18.dp)
                )
                Text(text = styledText)
            }
        }
    }
}
