/*
 * Adds two actions to the "DEBUG_GLOBAL_MENU" group that open the app and tour menus, so both
 * menus open from the global menu.
 */
package app.debugmenu

import com.brirero.brirero.scenes.other.debug.showAppMenu
import com.brirero.brirero.scenes.other.debug.showTourMenu
import com.draritec.debugmenu.Action
import com.draritec.debugmenu.DebugMenu

suspend fun globalMenuSetup() {
    DebugMenu.instance.addOption("DEBUG_GLOBAL_MENU",
        Action("Show App Menu", true) {
            showAppMenu()
        }
    )

    DebugMenu.instance.addOption("DEBUG_GLOBAL_MENU",
        Action("Show Tour Menu", true) {
            showTourMenu()
        }
    )
}
