/*
 * Exposes the generated theme-test binding's bind function as a (View) -> binding function value.
 */
package app.help

import android.view.View
import com.brirero.brirero.databinding.FragmentThemeTestBinding

internal object ThemeTestBinder {
    val bindInstance: (View) -> FragmentThemeTestBinding
        get() = FragmentThemeTestBinding::bind
}
