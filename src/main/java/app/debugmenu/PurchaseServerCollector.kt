package app.debugmenu

import com.draritec.debugmenu.DebugMenu
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.purchaseServerCollector() {
    // Reads the boxed Int index stored under "PurchaseServer".
    val flow = DebugMenu.instance.store.flowValue(
        "PurchaseServer", Int::class.javaObjectType
    )
    // Each stored selection index is handed to a collector wrapping this one
    flow.collect(PurchaseServerValueCollector(this))
}
