/*
 * Holds footer text and, when invoked inside a lazy list item, draws it through FooterLabel across
 * the full width with no added padding.
 */
package app.talverix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brirero.brirero.scenes.home.my_tours.FooterLabel

class CarFooterItem(
        private val text: String,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ): Unit = with(scope) {
        FooterLabel(
                modifier = Modifier.fillMaxWidth(),
                text = text)
    }
}
