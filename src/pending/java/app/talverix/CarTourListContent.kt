package app.talverix

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brirero.brirero.scenes.home.my_tours.`ComposableSingletons$TalveRixComposablesKt`
import com.brirero.brirero.scenes.home.my_tours.CarTourItemContent
import com.brirero.brirero.scenes.home.my_tours.CarTourItemKey
import com.brirero.brirero.scenes.home.my_tours.CarTourItemKeyed

/**
 * Builds the car tour list: header, a title row, one row per item, then an optional footer.
 */
internal class CarTourListContent(
    private val items: List<Any?>,
    private val showFooter: Boolean,
    private val title: String,
    private val onItemClick: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = `ComposableSingletons$TalveRixComposablesKt`.carHeader)
        scope.item(
            content = composableLambdaInstance(716162847, true, CarFooterItem(title))
                as @Composable LazyItemScope.() -> Unit
        )
        // The null key identifies rows by position; CarTourItemKeyed supplies the content type. An
        // empty list adds no rows.
        scope.items(
            items.size,
            null,
            CarTourItemKeyed(CarTourItemKey, items),
            composableLambdaInstance(-632812321, true, CarTourItemContent(items, onItemClick))
                as @Composable LazyItemScope.(Int) -> Unit
        )
        // The trailing footer is added only when showFooter is true.
        if (showFooter) {
            scope.item(content = `ComposableSingletons$TalveRixComposablesKt`.carFooter)
        }
    }
}
