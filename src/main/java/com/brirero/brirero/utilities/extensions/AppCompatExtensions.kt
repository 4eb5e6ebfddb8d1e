/*
 * Tests whether an activity's lifecycle has reached STARTED; RESUMED also counts, and isNotStarted
 * negates it.
 */
package com.brirero.brirero.utilities.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

fun AppCompatActivity.isNotStarted(): Boolean {
    return !isStarted()
}

fun AppCompatActivity.isStarted(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
