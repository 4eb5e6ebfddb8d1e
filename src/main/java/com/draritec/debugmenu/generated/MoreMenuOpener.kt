package com.draritec.debugmenu.generated

import com.draritec.debugmenu.DebugMenu

@Suppress("All", "unused")

/**
 * Opens the MoreMenu debug menu.
 */
suspend fun MoreMenuOpener() {
        // Key is "MoreMenu", distinct from the "AppMenu" key used in AppMenuItems.
        DebugMenu.instance
            .showMenu("MoreMenu")
        }
