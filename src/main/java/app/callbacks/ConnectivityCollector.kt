/*
 * Collects the fragment's connectivity status only while its view lifecycle is at least STARTED,
 * passing each value to an EventCollector of kind 3.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.billing.purchase.EventCollector
import com.brirero.brirero.scenes.BaseFragment

class ConnectivityCollector(val fragment: BaseFragment) {

  suspend fun collectConnectivity(): Unit {
    val fl = fragment.connectivityFlow.connectivityStatusFlow
    val flow = fl
      .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    flow.collect(EventCollector(fragment, 3))
  }
}
