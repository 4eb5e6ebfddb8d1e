package com.brirero.brirero.scenes.other.more

import android.widget.Toast
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.scenes.other.ListType

class MoreSublistFragment : ListFragment() {

    private val navArgs by navArgs<MoreSublistFragmentArgs>()

    /**
     * Every row, whatever its type, shows its toString in a short toast on long press.
     */
    override fun getItemLongClickListener(): ((ListDisplayElement) -> Unit)? {
        return {
            Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rows come straight from the directory passed in the navigation arguments.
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
     * The query is the directory's own title, resolved against the current context.
     */
    override fun getQuery(): String = navArgs.directory.stringSource.resolve(context)
}
