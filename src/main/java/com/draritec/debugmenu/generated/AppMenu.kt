/*
 * Backs the app-level debug menu with a shared instance holding a weak fragment reference,
 * nullable Boolean switches bound to the DebugMenu store by string key, and a cold background
 * flow. Touching any companion member first runs its initializers in source order. So appMenuSetup
 * completes, blocking that thread, before any switch is bound, and initialize then blocks while
 * the menu items are built.
 */
package com.draritec.debugmenu.generated

import com.brirero.brirero.scenes.other.more.MoreFragment
import com.draritec.debugmenu.DebugMenu
import com.draritec.debugmenu_annotation.DebugValue
import app.debugmenu.appMenuSetup
import app.debugmenu.purchaseServerCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import java.lang.ref.WeakReference

//Auto-generated. Do not manually edit!
public class AppMenu {
  /**
   * Weak so the menu never keeps the fragment alive; helpers in this package skip their work when
   * it is null or cleared.
   */
  public var fragmentRef: WeakReference<MoreFragment>? = null

  public companion object {
    public const val key: String = "AppMenu"

    // The menu setup runs before the shared instance is published
    internal val instance: AppMenu = AppMenu().also {
      runBlocking {
        appMenuSetup()
      }
    }

    /**
     * The key string, not the property name, picks the stored entry; the boxed Boolean class
     * matches the nullable value type.
     */
    public val deprecateMetadataVersion: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "DeprecateMetadataVersion", type = Boolean::class.javaObjectType))

    public val iapDisconnect: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "IAPDisconnect", type = Boolean::class.javaObjectType))

    public val alwaysShowOnboarding: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "AlwaysShowOnboarding", type = Boolean::class.javaObjectType))

    public val forceProductDetailsNotSupported: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "ForceProductDetailsNotSupported", type = Boolean::class.javaObjectType))

    public val allToursUpdatable: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "AllToursUpdatable", type = Boolean::class.javaObjectType))

    public val promptForMetadataUpdates: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "PromptForMetadataUpdates", type = Boolean::class.javaObjectType))

    public val deprecateAppVersion: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "DeprecateAppVersion", type = Boolean::class.javaObjectType))

    public val showPrivateRelayCard: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "ShowPrivateRelayCard", type = Boolean::class.javaObjectType))

    /**
     * Cold flow: purchaseServerCollector runs only when this is collected, and anew on each
     * collection.
     */
    public val backgroundFlow: DebugValue<Any?> = DebugValue(flow {
      purchaseServerCollector()
    })

    public fun initialize(parent: MoreFragment) {
      runBlocking {
        AppMenuItems(fragment = parent)
      }
    }
  }
}
