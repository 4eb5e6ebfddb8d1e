/*
 * Streams window layout changes for an activity into a folding-feature observer.
 */
package folding.observer

import android.app.Activity
import androidx.slidingpanelayout.widget.FoldingFeatureObserver
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class FoldingFeatureCollectLambda(
    val observer: FoldingFeatureObserver,
    val activity: Activity
) {
    suspend fun collectLayout() {
        val flow: Flow<WindowLayoutInfo> = observer.a.windowLayoutInfo(activity)
        // distinctUntilChanged drops consecutive equal values, so the collector only sees actual
        // changes; collect suspends until the flow completes or the coroutine is cancelled.
        val features = FoldingFeatureLayoutMapNotNull(flow, observer).distinctUntilChanged()
        features.collect(FoldingFeatureLayoutCollect(observer))
    }
}
