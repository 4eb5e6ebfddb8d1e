/*
 * Reads the More screen's single columns argument from either a Bundle or a SavedStateHandle,
 * falling back to 1 when the key is absent.
 */
package com.brirero.brirero.scenes.other.more

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class MoreFragmentArgs(val columns: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = MoreFragmentArgs::class.java.classLoader
            val __columns : Int
            if (bundle.containsKey("columns")) {
                __columns = bundle.getInt("columns")
            } else {
                // A bundle without "columns" yields MoreFragmentArgs(1).
                __columns = 1
            }
            return MoreFragmentArgs(__columns)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MoreFragmentArgs {
            val __columns : Int?
            if (savedStateHandle.contains("columns")) {
                // A key that is present but holds null throws instead of defaulting, while a
                // missing key still gives 1.
                __columns = savedStateHandle["columns"]
                if (__columns == null) {
                    throw IllegalArgumentException(
                            "Argument \"columns\" of type integer does not support null values")
                }
            } else {
                __columns = 1
            }
            return MoreFragmentArgs(__columns)
        }
    }
}
