/*
 * Holds footer text and, when invoked in a lazy list item, draws it through FooterLabel with fixed
 * spacing around it.
 */
package app.talverix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brirero.brirero.scenes.home.my_tours.FooterLabel

class TalveRixFooterItem(
    private val text: String
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) : Unit = with(scope) {
        // Padding comes after fillMaxWidth, so the 20 dp side insets are taken out of the full row
        // width.
        FooterLabel(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 30.dp),
            text
        )
    }
}
