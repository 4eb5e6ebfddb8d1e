package com.brirero.brirero.scenes.other.debug

import debugmenu.actions.OpenAppMenuAction
import debugmenu.actions.OpenTourMenuAction
import kotlinx.coroutines.runBlocking

/**
 * runBlocking holds the calling thread until perform() returns and rethrows any exception
 * perform() throws.
 */
fun showAppMenu() {
    runBlocking {
        OpenAppMenuAction().perform()
    }
}

/**
 * Blocks the same way as showAppMenu until the tour menu action finishes.
 */
fun showTourMenu() {
    runBlocking {
        OpenTourMenuAction().perform()
    }
}
