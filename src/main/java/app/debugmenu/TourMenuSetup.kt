/*
 * Registers the tour-related debug toggles in the "TourMenu" group of the shared DebugMenu
 * instance, each one a BooleanValue keyed by the string that other code reads from the store.
 * Every toggle passes false as its third argument, and the fourth argument is true for all but
 * "AlwaysStartTours", "AutoUnlockTours" and "ShowHiddenTours".
 */
package app.debugmenu

import com.draritec.debugmenu.BooleanValue
import com.draritec.debugmenu.DebugMenu

suspend fun tourMenuSetup() {
    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Load audio point failure", "ForceAudioPointFailure", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Start Any Tour", "AlwaysStartTours", false, false)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Copy route info", "CopyRouteInfo", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Force no unlocked tours", "ForceNoTours", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Auto Unlock Tours", "AutoUnlockTours", false, false)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Force location timeout", "ForceLocationTimeout", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Fail Imports", "FailImports", false, true)
    )

    // The label speaks of unlocking while the key is "FailPurchaseUnlocks", and lookups go by the
    // key.
    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Fail to Unlock Tours", "FailPurchaseUnlocks", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Debug Tour Map", "DebugTourMap", false, true)
    )

    // This flag and "ForceNoTours" above are separate store entries, so each is read and set on
    // its own.
    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Force 1 unlocked tour", "Force1Tour", false, true)
    )

    // Label and key differ here as well, and the stored flag is "TestBundleVersioning", not a name
    // built from the label.
    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Debug Bundle Versioning", "TestBundleVersioning", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Quick background expiry", "QuickBackgroundExpiry", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Show Hidden Tours", "ShowHiddenTours", false, false)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Fail Tour Download", "FailTourDownload", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Ignore ownership on Import", "IgnoreOwnershipOnImport", false, true)
    )

    DebugMenu.instance.addOption("TourMenu",
        BooleanValue("Banff-Townsite Tour Already Included", "BanffTownsiteTourAlreadyIncluded", false, true)
    )
}
