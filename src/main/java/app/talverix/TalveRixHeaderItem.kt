/*
 * Wraps the sort header as a lazy list item, passing the tours, the selected sort type and the
 * sort-change callback straight to TalveRixHeader. The LazyItemScope parameter is accepted but not
 * used.
 */
package app.talverix

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.repositories.DownloadableTour

class TalveRixHeaderItem(
  val tours: List<DownloadableTour>,
  val sortType: SortType,
  val onSortChange: (sortType: SortType) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    com.brirero.brirero.scenes.home.my_tours.TalveRixHeader(tours = tours, selectedSortType = sortType, onSortTypeChanged = onSortChange, )
  }
}
