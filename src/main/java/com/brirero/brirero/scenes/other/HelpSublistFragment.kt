/*
 * Second-level help list that takes its query and HTML sub-elements from navigation arguments and
 * passes them to ListFragment. When carInterface.isCar() is true it also lists one fixed entry.
 */
package com.brirero.brirero.scenes.other

import androidx.navigation.fragment.navArgs
import app.billing.purchase.SwitchLambda
import com.brirero.brirero.R
import com.brirero.brirero.utilities.car.CarInterface
import org.koin.android.ext.android.inject

class HelpSublistFragment : ListFragment() {

    /**
     * Read lazily from the fragment's arguments; the navArgs delegate throws if they are absent
     * when first accessed.
     */
    private val navArgs: HelpSublistFragmentArgs by navArgs()
    private val carInterface: CarInterface by inject()

    override fun getQuery() = navArgs.query

    override fun getItems(): List<String>? {
        if (carInterface.isCar()) {
            return listOf(
                "Battery and Charging"
            )
        }
        return null
    }

    override fun getListType(): ListType {
        return ListType.html(
            navArgs.subElements,
            R.plurals.help_query
        )
    }

    override fun getItemClickListener(): (Any?) -> Any? {
        // Selector 21 picks this screen's row tap in SwitchLambda: a page opens in the web view.
        return SwitchLambda(this, kind = 21)
    }
}
