/*
 * Shows a list of a purchased tour's plan files, taken from the tour plan folder inside that
 * tour's storage folder. The tour and plan come in as navigation arguments, and the plan gives the
 * query title and the plural label.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.content.Context
import androidx.navigation.fragment.navArgs
import app.compose.screens.PurchasedTourPlanClickHandler
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.models.metadata.data_structure.TourPlanFolder
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.scenes.other.ListType
import com.brirero.brirero.storage.TourFolderAccess

open class PurchasedTourPlanListFragment : ListFragment() {

    /**
     * Parsed lazily from the fragment's arguments on first use, so any of the overrides below can
     * throw if those arguments are missing.
     */
    internal val argsLazy: PurchasedTourPlanListFragmentArgs by navArgs()

    override fun getQuery(): String {
        // The query is the localized title of the chosen plan, not its id.
        return getString(argsLazy.tourPlan.titleRes)
    }

    override fun getItemClickListener(): (Any?) -> Unit {
        // Taps and long presses share one handler class, set apart only by the integer passed: 0
        // here and 1 below.
        return PurchasedTourPlanClickHandler(this, 0)
    }

    override fun getItemLongClickListener(): (Any?) -> Unit {
        return PurchasedTourPlanClickHandler(this, 1)
    }

    override fun getListType(): ListType {
        // Throws if the fragment is not attached, so the list type can only be built while it is
        // attached.
        val context: Context = requireContext()
        val folderAccess = TourFolderAccess(context)
        val tourFolder = folderAccess.buildTourFolder(argsLazy.tour.id)
        // The folder always uses TourPlan.PlanTrip with a fixed name, whatever plan was passed in.
        // Only the plural label below depends on argsLazy.tourPlan.
        val plansFolder = TourPlanFolder(
            TourPlan.PlanTrip,
            "Tour Plans",
            tourFolder
        )
        val html: String = plansFolder.fullPath()
        return ListType.html(html, argsLazy.tourPlan.pluralRes)
    }

}
