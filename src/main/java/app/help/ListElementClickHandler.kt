/*
 * Routes a tapped list element either to a fragment callback or to the element's own action, with
 * kind selecting which set of handlers applies.
 */
package app.help

import com.brirero.brirero.models.ActionElement
import com.brirero.brirero.models.DirectoryElement
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.SubDirectoryElement
import com.brirero.brirero.scenes.other.ListFragment

internal class ListElementClickHandler(
    private val fragment: ListFragment,
    private val kind: Int,
) : (ListDisplayElement) -> Unit {
    override fun invoke(element: ListDisplayElement) {
        // Kind 0 is the primary path and any other value uses the branch below; a when picks its
        // first matching type, and an element matching none does nothing.
        if (kind == 0) {
            // Null fragment listeners are skipped by the safe calls instead of throwing.
            when (element) {
                is DirectoryElement -> fragment.getItemClickListener()?.invoke(element)
                is ActionElement -> element.action.invoke()
                is SubDirectoryElement -> fragment.getHeaderAction()?.invoke()
                is ListElement -> fragment.getItemLongClickListener()?.invoke(element)
            }
        } else {
            when (element) {
                is ActionElement -> element.debugTapped?.invoke()
                is ListElement -> element.setupSwitch?.invoke(fragment)
            }
        }
    }
}
