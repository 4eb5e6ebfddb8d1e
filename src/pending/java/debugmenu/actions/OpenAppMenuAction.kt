package debugmenu.actions

import com.draritec.debugmenu.DebugMenu
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend action that passes "AppMenu" to DebugMenu.a().f and ignores the scope.
 */
internal val openAppMenuAction: suspend CoroutineScope.() -> Unit = {
    DebugMenu.a().f("AppMenu")
}
