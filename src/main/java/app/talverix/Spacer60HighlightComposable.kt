/*
 * Inserts a 60dp vertical gap inside lazy list item content, the same height as
 * Spacer60Composable.
 */
package app.talverix

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.Spacer60HighlightComposable() {
    Spacer(modifier = Modifier.height(60.dp))
}
