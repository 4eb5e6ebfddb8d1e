/*
 * Lists the plans of one tour plan passed as a navigation argument. The string behind the plan's
 * titleRes becomes the query. The loader, presenter and HTML list type are each created lazily on
 * first access from PrePurchasePlanSource with the values 0, 1 and 2. The class is open, but all
 * four ListFragment hooks are final, so subclasses cannot change the query, list type or click
 * handlers.
 */
package com.brirero.brirero.scenes.home.catalog.details

import app.compose.screens.PrePurchasePlanSource
import app.compose.screens.PrePurchaseTourPlanClickHandler
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.scenes.other.ListType
import org.koin.android.ext.android.inject

@StabilityInferred(parameters = 0)
open class PrePurchaseTourPlanListFragment : ListFragment() {
    val planArgs by navArgs<PrePurchaseTourPlanListFragmentArgs>()

    val catalogRepository: CatalogRepository by inject()

    val loader by lazy(PrePurchasePlanSource(this, 0))
    val presenter by lazy(PrePurchasePlanSource(this, 1))
    /**
     * Casting the source to a function returning ListType.html gives htmlType the declared type
     * that getListType returns.
     */
    val htmlType: ListType.html by lazy(PrePurchasePlanSource(this, 2) as () -> ListType.html)

    final override fun getListType() = htmlType

    final override fun getItemClickListener() = PrePurchaseTourPlanClickHandler(this, 1)

    final override fun getItemLongClickListener() = PrePurchaseTourPlanClickHandler(this, 0)

    final override fun getQuery(): String = getString(planArgs.tourPlan.titleRes)
}
