/*
 * Exposes the generated mailing-list binding's bind function as a (View) -> binding function
 * value.
 */
package app.help

import android.view.View
import com.brirero.brirero.databinding.FragmentMailingListBinding

internal object MailingListBinder {
    val bindInstance: (View) -> FragmentMailingListBinding
        get() = FragmentMailingListBinding::bind
}
