/*
 * Emits a lazy list spacer whose height is the header_height dimension minus reservedHeight; for
 * example, a 120dp header with 40dp reserved gives 80dp.
 */
package app.talverix

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.brirero.brirero.R

class TalveRixHeaderSpacer(
  val reservedHeight: Dp,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.height(androidx.compose.ui.res.dimensionResource(id = R.dimen.header_height) - reservedHeight))
  }
}
