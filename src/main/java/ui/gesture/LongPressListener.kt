package ui.gesture

import com.draritec.debugmenu.DebugMenu
import kotlinx.coroutines.CoroutineScope

/**
 * The long-press action of [TapOrLongPressListener]: opens the debug menu registered under label,
 * as the generated openers (GlobalMenuOpener, MoreMenuOpener) open theirs.
 */
internal fun LongPressListener(label: String): suspend CoroutineScope.() -> Unit = {
    DebugMenu.instance.showMenu(label)
}
