/*
 * Suspends while collecting the connectivity flow, handing each emitted value to an
 * EventCollector.
 */
package app.tasks2

import app.billing.purchase.EventCollector
import com.brirero.brirero.App

class ConnectivityObserver(private val app: App) {
    suspend fun run() {
        app.connectivity.flow.collect(EventCollector(app, 23))
    }
}
