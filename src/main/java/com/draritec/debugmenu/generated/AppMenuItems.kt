/*
 * Adds seven entries to the "AppMenu" group of the shared DebugMenu, after first saving the given
 * fragment on AppMenu.instance. Each entry is an Action built from a label, the flag true and a
 * function reference. Entries are added in the order written here, with one addOption call each.
 */
package com.draritec.debugmenu.generated

import com.brirero.brirero.scenes.other.more.MoreFragment
import com.draritec.debugmenu.Action
import com.draritec.debugmenu.DebugMenu
import java.lang.ref.WeakReference

@Suppress("All", "unused")

suspend fun AppMenuItems(fragment: MoreFragment) {

        // A weak reference does not keep the fragment alive, so anything that reads fragmentRef
        // must handle a cleared reference.
        AppMenu.instance.fragmentRef = WeakReference(fragment)
                DebugMenu.instance
            .addOption(
                "AppMenu",
        Action(
            "Clear user preferences",
            true,
            ::clearUserPreferences
        )
    )
                DebugMenu.instance
            .addOption(
                "AppMenu",
        Action(
            "Clear app preferences",
            true,
            ::clearAppPreferences
        )
    )
                DebugMenu.instance
            .addOption(
                "AppMenu",
        Action(
            "Clear secure preferences",
            true,
            ::clearEncryptedPreferences
        )
    )
                DebugMenu.instance
            .addOption(
                "AppMenu",
        Action(
            "Force update Catalog",
            true,
            ::launchMoreViewModelTask
        )
    )
                DebugMenu.instance
            .addOption(
                "AppMenu",
        Action(
            "Download metadata",
            true,
            ::fragmentRefWatch
        )
    )
                DebugMenu.instance
            .addOption(
                "AppMenu",
        Action(
            "Delete metadata",
            true,
            ::fragmentRefCheck
        )
    )
                // This is the last entry; calling this function again issues all seven addOption
                // calls once more.
                DebugMenu.instance
            .addOption(
                "AppMenu",
        Action(
            "get FCM token",
            true,
            ::launchViewLifecycleTask
        )
    )
        }
