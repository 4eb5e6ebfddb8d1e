/*
 * Shows the elements of the directory passed in its navigation arguments as a list, and uses that
 * directory's string source as the query. Clicks choose an action per row, and a long press shows
 * a toast with the row's toString().
 */
package com.brirero.brirero.scenes.other.more

import android.widget.Toast
import androidx.navigation.fragment.navArgs
import app.billing.purchase.SwitchLambda
import app.dispatch2.DeferredActionFunction
import com.brirero.brirero.R
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.scenes.other.ListType

class MoreSublistFragment : ListFragment() {

    private val navArgs by navArgs<MoreSublistFragmentArgs>()

    override fun getItemLongClickListener(): ((ListDisplayElement) -> Unit)? {
        return {
            Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The libraries row lists the licences of the bundled libraries; another page row opens its
     * page in the web view.
     */
    override fun getItemClickListener(): ((ListDisplayElement) -> Unit)? {
        return { element ->
            val htmlSource = (element as? ListElement)?.htmlSource
            // The libraries row is matched by its title resource and checked first, so it takes
            // this branch even when it also carries an HTML source; the match relies on
            // StringSource equality.
            if (element.stringSource == StringSource.res(R.string.more_legal_libraries)) {
                DeferredActionFunction(this, 12)()
            } else if (htmlSource != null) {
                // Rows that aren't ListElements, or that have no HTML source, fall through and do
                // nothing.
                SwitchLambda(this, 24)(element)
            }
        }
    }

    /**
     * filterIsInstance drops any directory element that is not a ListDisplayElement.
     */
    override fun getListType(): ListType =
        ListType.list(navArgs.directory.elements.filterIsInstance<ListDisplayElement>())

    override fun getHeaderAction(): (() -> Unit)? {
        return {
            navArgs.directory.let {
                Toast.makeText(requireContext(), "To be implemented", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Resolved against the current context on each call.
     */
    override fun getQuery(): String = navArgs.directory.stringSource.resolve(context)
}
