/*
 * Collects the code-redemption view model's state flow into an EventCollector bound to the
 * fragment; the call suspends while collecting and returns only if the flow completes.
 */
package app.talverix

import app.billing.purchase.EventCollector
import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionFragment
import kotlinx.coroutines.CoroutineScope

class CodeRedemptionCollectCoroutine(
    val fragment: CodeRedemptionFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val events = fragment.viewModel.state
        val collector = EventCollector(fragment, 10)
        events.collect(collector)
    }
}
