package debugmenu.actions

import com.draritec.debugmenu.DebugMenu
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend action that passes "TourMenu" to DebugMenu.instance.showMenu and ignores the scope.
 */
internal val openTourMenuAction: suspend CoroutineScope.() -> Unit = {
    DebugMenu.instance.showMenu("TourMenu")
}
