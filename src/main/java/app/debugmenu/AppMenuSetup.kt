/*
 * Registers the app-level debug switches and the purchase-server choice in the "AppMenu" group of
 * the shared DebugMenu instance. Each option pairs a visible label with a store key, and other
 * code reads the option back by that key, as the purchase-server collector does with
 * "PurchaseServer".
 */
package app.debugmenu

import com.draritec.debugmenu.BooleanValue
import com.draritec.debugmenu.DebugMenu
import com.draritec.debugmenu.OptionSelection

/**
 * The purchase servers the "PurchaseServer" selection offers, in the order its stored index reads.
 */
val purchaseServers = listOf(
    "https://api.test.audiotours.example",
    "https://api.audiotours.example",
)

suspend fun appMenuSetup() {
    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("Force deprecated metadata", "DeprecateMetadataVersion", false, true),
    )

    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("Simulate Disconnect IAP query", "IAPDisconnect", false, true),
    )

    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("Always show onboarding", "AlwaysShowOnboarding", false, true),
    )

    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("Force Product Details Not Supported", "ForceProductDetailsNotSupported", false, true),
    )

    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("All tours updatable", "AllToursUpdatable", false, true),
    )

    // The label speaks of disabling updates while the key is "PromptForMetadataUpdates", so code
    // reading this flag must use the key.
    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("Disable auto metadata updates", "PromptForMetadataUpdates", false, true),
    )

    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("Force deprecated app version", "DeprecateAppVersion", false, true),
    )
    DebugMenu.instance.addOption(
        "AppMenu",
        BooleanValue("show Private relay card", "ShowPrivateRelayCard", false, true),
    )

    // The selection stores an index into purchaseServers rather than the URL, so reordering that
    // list changes which server a saved index picks; index 1 picks the second entry.
    DebugMenu.instance.addOption(
        "AppMenu",
        OptionSelection(
            "Purchase Server",
            "PurchaseServer",
            purchaseServers,
            null,
            true,
        ),
    )
}
