/*
 * Looks up the live fragment through AppMenu.instance; the block run on it takes no action.
 */
package com.draritec.debugmenu.generated

public fun fragmentRefCheck() {
  AppMenu.instance.fragmentRef?.get()?.let { `it` ->
  }
}
