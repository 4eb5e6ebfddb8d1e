package app.talverix

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.scenes.home.my_tours.`ComposableSingletons$TalveRixComposablesKt`
import com.brirero.brirero.scenes.home.my_tours.TourItemContent
import com.brirero.brirero.scenes.home.my_tours.TourItemKey
import com.brirero.brirero.scenes.home.my_tours.TourItemKeyed

/**
 * Builds the my-tours list: spacer, sort header, item rows, a headerText row, then an optional
 * footer.
 */
internal class TourListContent(
    private val items: List<Any?>,
    private val showFooter: Boolean,
    private val headerHeight: Float,
    private val sortType: SortType,
    private val onSortChange: (SortType) -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val headerText: String,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The spacer of height headerHeight comes first, so the sort header starts below it.
        scope.item(
            content = composableLambdaInstance(-180405230, true, TalveRixHeaderSpacer(headerHeight))
                as @Composable LazyItemScope.() -> Unit
        )
        scope.item(
            content = composableLambdaInstance(1552806601, true, TalveRixHeaderItem(items, sortType, onSortChange))
                as @Composable LazyItemScope.() -> Unit
        )
        // The null key identifies rows by position; TourItemKeyed supplies the content type. An
        // empty list adds no rows.
        scope.items(
            items.size,
            null,
            TourItemKeyed(TourItemKey, items),
            composableLambdaInstance(-632812321, true, TourItemContent(items, onItemClick))
                as @Composable LazyItemScope.(Int) -> Unit
        )
        scope.item(
            content = composableLambdaInstance(1248949066, true, TalveRixFooterItem(headerText))
                as @Composable LazyItemScope.() -> Unit
        )
        // Added only when showFooter is true, after the headerText row.
        if (showFooter) {
            scope.item(content = `ComposableSingletons$TalveRixComposablesKt`.talveRixFooter)
        }
    }

}
