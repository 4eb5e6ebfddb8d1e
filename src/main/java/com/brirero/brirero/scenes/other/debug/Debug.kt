/*
 * Groups four compile-time string constants under the nested singleton Debug.Menu; it holds no
 * other state.
 */
package com.brirero.brirero.scenes.other.debug

object Debug {
    object Menu {
        const val tourMenu = "TourMenu"
        const val appMenu = "AppMenu"
        const val showThemeTest = "ShowThemeTest"
        const val moreMenu = "MoreMenu"
    }
}
