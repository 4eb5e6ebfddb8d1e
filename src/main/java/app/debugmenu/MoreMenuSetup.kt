/*
 * Registers the "ShowDebugMenu" toggle in the "MoreMenu" group of the shared DebugMenu.
 */
package app.debugmenu

import com.draritec.debugmenu.BooleanValue
import com.draritec.debugmenu.DebugMenu

suspend fun moreMenuSetup() {
    DebugMenu.instance.addOption(
        "MoreMenu",
        BooleanValue("Enable Debug Menu", "ShowDebugMenu", false, true),
    )
}
