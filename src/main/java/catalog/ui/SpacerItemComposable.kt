/*
 * Emits a fixed 16 dp vertical gap; as a LazyItemScope extension it can be called only where that
 * scope is the receiver.
 */
package catalog.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SpacerItemComposable {

    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(16.dp))
    }
}
