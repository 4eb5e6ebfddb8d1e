/*
 * Holds the switch that shows the debug menu. The init block comes first in source order, so first
 * companion access blocks until moreMenuSetup finishes, then binds the switch.
 */
package com.draritec.debugmenu.generated

import com.draritec.debugmenu.DebugMenu
import com.draritec.debugmenu_annotation.DebugValue
import app.debugmenu.moreMenuSetup
import kotlinx.coroutines.runBlocking

//Auto-generated. Do not manually edit!
public class MoreMenu {
  public companion object {
    public const val key: String = "MoreMenu"

    init {
      runBlocking {
        moreMenuSetup()
      }
    }

    public val showDebugMenu: DebugValue<Boolean?> = DebugValue(DebugMenu.instance.store.flowValue(key = "ShowDebugMenu", type = Boolean::class.javaObjectType))
  }
}
