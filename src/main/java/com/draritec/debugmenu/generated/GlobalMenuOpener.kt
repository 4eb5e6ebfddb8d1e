/*
 * Shows the "DEBUG_GLOBAL_MENU" group that GlobalMenuItems fills with options.
 */
package com.draritec.debugmenu.generated

import com.draritec.debugmenu.DebugMenu

@Suppress("All", "unused")

suspend fun GlobalMenuOpener() {
        DebugMenu.instance
            .showMenu("DEBUG_GLOBAL_MENU")
        }
