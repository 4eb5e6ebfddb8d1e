package com.brirero.brirero.utilities.extensions

import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlin.LazyThreadSafetyMode

/**
 * More info available in [FragmentViewBindingDelegate]
 */
fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(this, viewBindingFactory)

/**
 * Inflates the binding lazily on first access, without synchronization.
 */
fun <T : ViewBinding> AppCompatActivity.viewBinding(
    bindingInflater: (LayoutInflater) -> T
) = lazy(LazyThreadSafetyMode.NONE) {
    // Inflation runs on first access with no locking, so the binding must only be read from the
    // main thread.
    bindingInflater.invoke(layoutInflater)
}
