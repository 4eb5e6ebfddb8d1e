package app.debugmenu

import com.draritec.debugmenu.BooleanValue
import com.draritec.debugmenu.DebugMenu
import com.draritec.debugmenu.OptionSelection

suspend fun appMenuSetup() {
    // Each toggle starts false; the key string, not the label, names the stored value.
    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("Force deprecated metadata", "DeprecateMetadataVersion", false, true),
    )

    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("Simulate Disconnect IAP query", "IAPDisconnect", false, true),
    )

    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("Always show onboarding", "AlwaysShowOnboarding", false, true),
    )

    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("Force Product Details Not Supported", "ForceProductDetailsNotSupported", false, true),
    )

    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("All tours updatable", "AllToursUpdatable", false, true),
    )

    // The key's wording differs from the label; any lookup must use the key string.
    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("Disable auto metadata updates", "PromptForMetadataUpdates", false, true),
    )

    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("Force deprecated app version", "DeprecateAppVersion", false, true),
    )
    DebugMenu.a().a(
        "AppMenu",
        BooleanValue("show Private relay card", "ShowPrivateRelayCard", false, true),
    )

    // The selection is read back elsewhere as an Int index into this list, so reordering the URLs
    // changes which server an existing stored choice selects.
    DebugMenu.a().a(
        "AppMenu",
        OptionSelection(
            "Purchase Server",
            "PurchaseServer",
            listOf(
                "https://api.test.audiotours.example",
                "https://api.audiotours.example",
            ),
            null,
            true,
        ),
    )
}
