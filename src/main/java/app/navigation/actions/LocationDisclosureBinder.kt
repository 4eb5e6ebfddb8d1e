/*
 * Exposes the generated view binding's bind function as a reusable reference.
 */
package app.navigation.actions

import com.brirero.brirero.databinding.FragmentLocationDisclosureBinding

object LocationDisclosureBinder {
    val BINDER = FragmentLocationDisclosureBinding::bind
}
