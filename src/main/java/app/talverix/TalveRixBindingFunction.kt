/*
 * Exposes FragmentTalveRixBinding::bind as a function value that binds an existing View.
 */
package app.talverix

import com.brirero.brirero.databinding.FragmentTalveRixBinding

object TalveRixBindingFunction {
    val bindFunction = FragmentTalveRixBinding::bind
}
