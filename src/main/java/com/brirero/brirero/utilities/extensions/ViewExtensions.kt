/*
 * Small View helpers: three set visibility from whether a value is present, where GONE hides the
 * view and frees its layout space while INVISIBLE keeps the space, and two attach click listeners
 * wrapped by throttleFirst using a skip window in milliseconds.
 */
package com.brirero.brirero.utilities.extensions

import android.view.View

import com.brirero.brirero.App
import com.brirero.brirero.utilities.helpers.throttleFirst

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

fun View.goneIfNull(nullable: Any?) {
    visibility = if (nullable == null) View.GONE else View.VISIBLE
}

fun View.goneIfNullOrBlank(string: String?) {
    visibility = if (string.isNullOrBlank()) View.GONE else View.VISIBLE
}

fun View.invisibleIfNull(nullable: Any?) {
    visibility = if (nullable == null) View.INVISIBLE else View.VISIBLE
}

/**
 * The wrapper is built once, when the listener is set, so every later click on this view goes
 * through the same throttleFirst instance. By default it runs on the app-wide scope with the Main
 * dispatcher.
 */
fun View.setDebouncedOnClickListener(skipMs: Long = 500, coroutineScope: CoroutineScope = App.getApp().appScope + Dispatchers.Main, listener: (View) -> Unit) {
    val safeClickListener = throttleFirst(skipMs, coroutineScope, listener)
    setOnClickListener { safeClickListener(this) }
}

/**
 * Lets a plain View.OnClickListener use the throttled path with the default window and scope.
 */
fun setDebouncedOnclick(view: View, listener: View.OnClickListener) {
    view.setDebouncedOnClickListener(listener = listener::onClick)
}
