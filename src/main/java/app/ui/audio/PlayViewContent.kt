/*
 * Composable row showing a drawable icon and an audio text label side by side, vertically centred,
 * 5 dp apart, with 8 dp padding at the end. Both children are emitted on every call.
 */
package app.ui.audio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.DownloadText

@Composable
fun PlayViewContent(showDownloadIcon:Boolean) {
    Row(
        modifier = Modifier.padding(start = 0.dp,end = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag never hides the icon. When true, the icon is fixed at 25 dp with 10 dp end
        // padding inside that box. When false, it keeps the drawable's own size with no padding.
        Image(
            painter = painterResource(id = R.drawable.save),
            contentDescription = stringResource(id = R.string.download),
            modifier = if (showDownloadIcon) Modifier
                .size(25.dp)
                .padding(end = 10.dp) else Modifier
        )
        DownloadText(
            modifier = Modifier.padding(start = 3.dp)
            , text = stringResource(id = R.string.audio)
        )
    }
}
