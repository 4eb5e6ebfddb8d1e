/*
 * Adapts one Any-taking callback to three behaviours chosen by actionId. For 0 and 1 it receives
 * an AlertDialog.Builder and adds buttons to it. For any other value it receives a RegionModel and
 * navigates to the region expand screen. Callers must pass the argument type that matches the id.
 */
package catalog.ui

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.callbacks.DialogClickListener
import app.callbacks.DialogDismissClick
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.scenes.home.catalog.CatalogFragment
import com.brirero.brirero.scenes.home.catalog.expand.catalogExpand.CatalogExpandFragmentArgs

class CatalogDialogHandler(
    private val fragment: CatalogFragment,
    private val actionId: Int,
) : Function1<Any, Unit> {
    /**
     * Each branch casts p1 without a check, so a mismatched argument throws ClassCastException.
     */
    override fun invoke(p1: Any) {
        when (actionId) {
            0 -> {
                with(p1 as AlertDialog.Builder) {
                    setPositiveButton(R.string.ok, DialogClickListener(fragment, 1))
                    setNegativeButton(R.string.cancel, DialogDismissClick(4))
                }
            }

            1 -> {
                with(p1 as AlertDialog.Builder) {
                    setPositiveButton(fragment.getString(R.string.yes), DialogDismissClick(5))
                }
            }

            else -> {
                with(fragment) {
                    // The region is passed as the navigation argument bundle, and safeNavigate is
                    // given the destination the fragment is expected to be on.
                    with(CatalogExpandFragmentArgs(p1 as RegionModel).toBundle()) {
                        safeNavigate(
                            findNavController(),
                            currentDestinationId = R.id.talveRixFragment,
                            actionId = R.id.action_catalog_region_to_expand,
                            args = this,
                        )
                    }
                }
            }
        }
    }
}
