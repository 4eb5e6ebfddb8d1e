package com.draritec.debugmenu.generated

import com.brirero.brirero.scenes.other.more.MoreFragment
import app.debugmenu.globalMenuSetup
import kotlinx.coroutines.runBlocking
import java.lang.ref.WeakReference

//Auto-generated. Do not manually edit!
public class GlobalDebugMenu {
  /**
   * Held weakly, so this menu does not keep the fragment from being collected.
   */
  public var fragmentRef: WeakReference<MoreFragment>? = null

  public companion object {
    public const val key: String = "DEBUG_GLOBAL_MENU"

    // The menu setup runs before the shared instance is published
    internal val instance: GlobalDebugMenu = GlobalDebugMenu().also {
      runBlocking {
        globalMenuSetup()
      }
    }

    /**
     * Blocks the caller until GlobalMenuItems returns. The first call also runs GlobalMenuSetup
     * through companion initialization.
     */
    public fun initialize(parent: MoreFragment) {
      runBlocking {
        GlobalMenuItems(fragment = parent)
      }
    }
  }
}
