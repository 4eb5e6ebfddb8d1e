/*
 * Backs the tour debug menu with a shared instance holding a weak fragment reference, nullable
 * Boolean switches and a String setting bound to the DebugMenu store by string key, and a cold
 * flow handed to TourFlowSetup. Companion initializers run in source order on first access. So
 * tourMenuSetup finishes, blocking the accessing thread, before any switch is bound, and
 * initialize blocks while TourMenuItems builds the items for the given fragment.
 */
package com.draritec.debugmenu.generated

import com.brirero.brirero.scenes.other.more.MoreFragment
import com.draritec.debugmenu.DebugMenu
import com.draritec.debugmenu_annotation.DebugValue
import debugmenu.TourFlowSetup
import app.debugmenu.tourMenuSetup
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import java.lang.ref.WeakReference

//Auto-generated. Do not manually edit!
public class TourMenu {
  /**
   * Weak so the menu never keeps the fragment alive; a null or cleared reference means there is no
   * live fragment.
   */
  public var fragmentRef: WeakReference<MoreFragment>? = null

  public companion object {
    public const val key: String = "TourMenu"

    // The menu setup runs before the shared instance is published
    internal val instance: TourMenu = TourMenu().also {
      // runBlocking holds whichever thread first uses TourMenu until setup returns, so a caller on
      // the main thread waits too.
      runBlocking {
        tourMenuSetup()
      }
    }

    /**
     * Each switch is looked up by its key string, so changing that string, not the property name,
     * points it at a different stored entry; the boxed Boolean class fits the nullable value type.
     */
    public val forceAudioPointFailure: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "ForceAudioPointFailure", type = Boolean::class.javaObjectType))

    public val alwaysStartTours: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "AlwaysStartTours", type = Boolean::class.javaObjectType))

    public val copyRouteInfo: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "CopyRouteInfo", type = Boolean::class.javaObjectType))

    public val forceNoTours: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "ForceNoTours", type = Boolean::class.javaObjectType))

    public val autoUnlockTours: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "AutoUnlockTours", type = Boolean::class.javaObjectType))

    public val forceLocationTimeout: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "ForceLocationTimeout", type = Boolean::class.javaObjectType))

    public val failImports: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "FailImports", type = Boolean::class.javaObjectType))

    public val failPurchaseUnlocks: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "FailPurchaseUnlocks", type = Boolean::class.javaObjectType))

    public val debugTourMap: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "DebugTourMap", type = Boolean::class.javaObjectType))

    public val force1Tour: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "Force1Tour", type = Boolean::class.javaObjectType))

    public val testBundleVersioning: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "TestBundleVersioning", type = Boolean::class.javaObjectType))

    public val quickBackgroundExpiry: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "QuickBackgroundExpiry", type = Boolean::class.javaObjectType))

    public val showHiddenTours: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "ShowHiddenTours", type = Boolean::class.javaObjectType))

    public val failTourDownload: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "FailTourDownload", type = Boolean::class.javaObjectType))

    public val ignoreOwnershipOnImport: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "IgnoreOwnershipOnImport", type = Boolean::class.javaObjectType))

    public val banffTownsiteTourAlreadyIncluded: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "BanffTownsiteTourAlreadyIncluded", type = Boolean::class.javaObjectType))

    /**
     * The GPX file (in the GPX folder) that SimulatedLocationFlow plays. No menu setup registers
     * it, so it stays null until a value is stored under "GpxFile".
     */
    public val GpxFile: DebugValue<String?> = DebugValue(DebugMenu.instance.store.flowValue(key = "GpxFile", type = String::class.java))

    /**
     * Cold flow: each collection calls TourFlowSetup with its own FlowCollector, so the setup
     * repeats for every collector and runs only once something collects.
     */
    public val lazyFlow: DebugValue<Any?> = DebugValue(flow {
      TourFlowSetup(this)
    })

    /**
     * Blocks the calling thread until TourMenuItems returns; calling this also triggers the
     * companion setup above if it has not run yet.
     */
    public fun initialize(parent: MoreFragment) {
      runBlocking {
        TourMenuItems(fragment = parent)
      }
    }
  }
}
