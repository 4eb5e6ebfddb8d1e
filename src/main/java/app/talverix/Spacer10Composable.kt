/*
 * Inserts a fixed 10dp vertical gap; the LazyItemScope receiver means it can only be called inside
 * lazy list item content.
 */
package app.talverix

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.Spacer10Composable() {
    Spacer(modifier = Modifier.height(10.dp))
}
