/*
 * Applies flow emissions to a SearchFragment, choosing its action by the source code fixed at
 * construction. Source 0 expects a CarUxRestrictionType and swaps between the compose panel and
 * the result list or empty group. Every other source only asks the fragment to redraw its
 * recycler.
 */
package catalog.search.support

import android.view.View
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import kotlinx.coroutines.flow.FlowCollector

class SearchFlowCollector(
    private val fragment: SearchFragment,
    private val source: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(p1: Any?) {
        when (source) {
            0 -> {
                // The cast throws if a source-0 flow emits any other type.
                val p = p1 as CarUxRestrictionType
                fragment.updateNoRestrictions(CarUxRestrictionType.noRestrictions == p)
                if (CarUxRestrictionType.noRestrictions == p) {
                    fragment.binding.composeView.visibility = View.GONE
                    // A null or empty result list counts as no results. For example, with no
                    // restrictions and zero results, the recycler is hidden and the group is
                    // shown.
                    val hasResults = fragment.viewModel.results.value?.isNotEmpty() == true
                    fragment.binding.recyclerView.visibility =
                        if (hasResults) View.VISIBLE else View.GONE
                    fragment.binding.group.visibility =
                        if (hasResults) View.GONE else View.VISIBLE
                } else {
                    // Under any restriction, only the compose panel is visible, whatever results
                    // exist.
                    fragment.binding.composeView.visibility = View.VISIBLE
                    fragment.binding.group.visibility = View.GONE
                    fragment.binding.recyclerView.visibility = View.GONE
                }
            }
            1 -> {
                fragment.forceRecyclerRedraw()
            }
            else -> {
                fragment.forceRecyclerRedraw()
            }
        }
    }
}
