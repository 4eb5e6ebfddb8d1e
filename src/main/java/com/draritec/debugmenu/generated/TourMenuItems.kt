package com.draritec.debugmenu.generated

import com.brirero.brirero.scenes.other.more.MoreFragment
import java.lang.ref.WeakReference

/**
 * Keeps the fragment the tour menu's actions act on, as AppMenuItems and GlobalMenuItems do for
 * theirs.
 */
suspend fun TourMenuItems(fragment: MoreFragment) {
    TourMenu.instance.fragmentRef = WeakReference(fragment)
}
