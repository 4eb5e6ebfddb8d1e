package debugmenu.actions

import com.draritec.debugmenu.DebugMenu
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend action that passes "AppMenu" to DebugMenu.instance.showMenu and ignores the scope.
 */
internal val openAppMenuAction: suspend CoroutineScope.() -> Unit = {
    DebugMenu.instance.showMenu("AppMenu")
}
