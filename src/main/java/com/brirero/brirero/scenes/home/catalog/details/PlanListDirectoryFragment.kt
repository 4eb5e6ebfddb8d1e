/*
 * Lists the contents of one directory passed as a navigation argument. The directory's string
 * source, resolved against the current context, becomes the query, and its itemsDescriptionResId
 * goes with the title into an HTML list type.
 */
package com.brirero.brirero.scenes.home.catalog.details

import app.billing.purchase.SwitchLambda
import app.dispatch2.DeferredActionFunction
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.scenes.other.ListType

@StabilityInferred(parameters = 0)
class PlanListDirectoryFragment : ListFragment() {
    val directoryArgs by navArgs<PlanListDirectoryFragmentArgs>()

    /**
     * Built once on first access, with the result cast to String; a non-String result throws
     * ClassCastException there.
     */
    val title: String by lazy { DeferredActionFunction(this, 4)() as String }

    override fun getQuery(): String = directoryArgs.directory.stringSource.resolve(context)

    override fun getListType() = ListType.html(title, directoryArgs.directory.itemsDescriptionResId)

    override fun getItemLongClickListener() = SwitchLambda(this, 10)
}
