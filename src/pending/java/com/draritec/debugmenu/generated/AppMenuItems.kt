package com.draritec.debugmenu.generated

import com.brirero.brirero.scenes.other.more.MoreFragment
import com.draritec.debugmenu.Action
import com.draritec.debugmenu.DebugMenu
import java.lang.ref.WeakReference

@Suppress("All", "unused")

suspend fun AppMenuItems(fragment: MoreFragment) {

        // Held weakly so this reference alone does not keep the fragment alive; get() returns null
        // once the fragment is collected.
        AppMenu.fragmentRef = WeakReference(fragment)
                // All seven actions use the "AppMenu" key, in the order listed here, each with
                // true as the second Action argument.
                DebugMenu.a()
            .a(
                "AppMenu",
        Action(
            "Clear user preferences",
            true,
            ClearUserPreferencesLambda()
        )
    )
                DebugMenu.a()
            .a(
                "AppMenu",
        Action(
            "Clear app preferences",
            true,
            ClearAppPreferencesLambda()
        )
    )
                DebugMenu.a()
            .a(
                "AppMenu",
        Action(
            "Clear secure preferences",
            true,
            ClearEncryptedPreferencesLambda()
        )
    )
                DebugMenu.a()
            .a(
                "AppMenu",
        Action(
            "Force update Catalog",
            true,
            LaunchMoreViewModelTaskLambda()
        )
    )
                DebugMenu.a()
            .a(
                "AppMenu",
        Action(
            "Download metadata",
            true,
            FragmentRefWatchLambda()
        )
    )
                DebugMenu.a()
            .a(
                "AppMenu",
        Action(
            "Delete metadata",
            true,
            FragmentRefCheckLambda()
        )
    )
                DebugMenu.a()
            .a(
                "AppMenu",
        Action(
            "get FCM token",
            true,
            LaunchViewLifecycleTaskLambda()
        )
    )
        }
