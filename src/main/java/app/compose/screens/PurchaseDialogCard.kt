/*
 * Draws the purchase dialog as a rounded, raised card that wraps PurchaseNotAvailableContent and
 * takes its size from the caller's width and height.
 */
package app.compose.screens

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun PurchaseDialogCard(width: Dp, height: Dp, content: () -> Unit) {
    // The card is 240dp narrower and 100dp shorter than given; for example, 800×600dp yields
    // 560×500dp.
    Card(
        modifier = Modifier.size(width - 240.dp, height - 100.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = 8.dp
    ) {
        PurchaseNotAvailableContent(content)
    }
}
