/*
 * Builds the app, global, then tour menus for this fragment, each call blocking until done.
 */
package com.draritec.debugmenu.generated

import com.brirero.brirero.scenes.other.more.MoreFragment

public fun MoreFragment.initDebugMenus() {
  AppMenu.initialize(parent = this)
  GlobalDebugMenu.initialize(parent = this)
  TourMenu.initialize(parent = this)
}
