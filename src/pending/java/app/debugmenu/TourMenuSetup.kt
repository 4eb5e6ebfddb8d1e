package app.debugmenu

import com.draritec.debugmenu.BooleanValue
import com.draritec.debugmenu.DebugMenu

suspend fun tourMenuSetup() {
    // Every entry shares the "TourMenu" group and defaults to false; each key is distinct.
    DebugMenu.a().a("TourMenu",
        BooleanValue("Load audio point failure", "ForceAudioPointFailure", false, true)
    )

    // This last argument is false, as for AutoUnlockTours and ShowHiddenTours; all other entries
    // here pass true.
    DebugMenu.a().a("TourMenu",
        BooleanValue("Start Any Tour", "AlwaysStartTours", false, false)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Copy route info", "CopyRouteInfo", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Force no unlocked tours", "ForceNoTours", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Auto Unlock Tours", "AutoUnlockTours", false, false)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Force location timeout", "ForceLocationTimeout", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Fail Imports", "FailImports", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Fail to Unlock Tours", "FailPurchaseUnlocks", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Debug Tour Map", "DebugTourMap", false, true)
    )

    // Nothing here stops this and ForceNoTours from being on together.
    DebugMenu.a().a("TourMenu",
        BooleanValue("Force 1 unlocked tour", "Force1Tour", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Debug Bundle Versioning", "TestBundleVersioning", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Quick background expiry", "QuickBackgroundExpiry", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Show Hidden Tours", "ShowHiddenTours", false, false)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Fail Tour Download", "FailTourDownload", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Ignore ownership on Import", "IgnoreOwnershipOnImport", false, true)
    )

    DebugMenu.a().a("TourMenu",
        BooleanValue("Banff-Townsite Tour Already Included", "BanffTownsiteTourAlreadyIncluded", false, true)
    )
}
