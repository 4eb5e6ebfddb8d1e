/*
 * Gives plain, non-suspending callers two functions that open menus by passing the runBlocking
 * coroutine scope to an action.
 */
package com.brirero.brirero.scenes.other.debug

import debugmenu.actions.openAppMenuAction
import debugmenu.actions.openTourMenuAction
import kotlinx.coroutines.runBlocking

fun showAppMenu() {
    // runBlocking holds the calling thread until the block and any child coroutines started in
    // this scope finish.
    runBlocking {
        openAppMenuAction(this)
    }
}

fun showTourMenu() {
    runBlocking {
        openTourMenuAction(this)
    }
}
