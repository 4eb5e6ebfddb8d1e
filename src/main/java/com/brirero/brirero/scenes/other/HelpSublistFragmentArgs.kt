/*
 * Carries HelpSublistFragment's two string arguments through a Bundle: toBundle writes them under
 * the keys "query" and "subElements", and fromBundle reads the same keys back, so both methods
 * must keep the same key names.
 */
package com.brirero.brirero.scenes.other

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of HelpSublistFragment: the sublist's title (query) and the path of its folder
 * (subElements).
 */
data class HelpSublistFragmentArgs(
    val query: String,
    val subElements: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("query", this.query)
        result.putString("subElements", this.subElements)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HelpSublistFragmentArgs {
            bundle.classLoader = HelpSublistFragmentArgs::class.java.classLoader
            // A missing key or a null value throws IllegalArgumentException instead of building
            // args with a null string; subElements is checked the same way.
            val query = bundle.getString("query")
                ?: throw IllegalArgumentException("Required argument \"query\" is missing or null")
            val subElements = bundle.getString("subElements")
                ?: throw IllegalArgumentException("Required argument \"subElements\" is missing or null")
            return HelpSublistFragmentArgs(query, subElements)
        }
    }
}
