/*
 * Holds FragmentVideoBinding::bind as a function value that binds an existing view.
 */
package app.talverix

import android.view.View
import com.brirero.brirero.databinding.FragmentVideoBinding

object VideoBindingRef {
    val BINDER: (View) -> FragmentVideoBinding = FragmentVideoBinding::bind
}
