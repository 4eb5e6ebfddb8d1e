/*
 * Lays out a Material 3 button whose content is a single row: the icon, an 8 dp gap, then the
 * label. The whole button runs onClick.
 */
package app.tour

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A button of the highlight detail sheet: its icon, then its text.
 */
@Composable
fun SheetButton(text: String, icon: ImageVector, onClick: () -> Unit) {
    Button(onClick = onClick) {
        // Because the content description is null, accessibility services announce only the text
        // below.
        Icon(imageVector = icon, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text)
    }
}
