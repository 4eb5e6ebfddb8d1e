package app.billing

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

/**
 * OnBackStackChangedListener for bottom navigation.
 *
 * Handles back stack changes to update bottom navigation selection.
 * If back stack doesn't contain the tag for selected item, selects default item.
 */
internal class BackStackChangeListener(
    private val isSelectionSuppressed: Ref.BooleanRef,
    private val tag: String?,
    private val fragmentManager: FragmentManager,
    private val navigationView: BottomNavigationView,
    private val selectedItemId: Ref.IntRef,
    private val navControllerLiveData: MutableLiveData<NavController>
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // While suppressed, the bar's selection is left alone; the start-destination check below
        // still runs.
        if (!isSelectionSuppressed.element) {
            if (tag != null) {
                val backStackCount = fragmentManager.getBackStackEntryCount()
                var isOnBackStack = false
                var i = 0
                // Linear scan over back stack entry names, stopping at the first match.
                while (i < backStackCount) {
                    val backStackEntry = fragmentManager.getBackStackEntryAt(i)
                    if (backStackEntry.getName() == tag) {
                        isOnBackStack = true
                        break
                    }
                    i++
                }

                // If not on back stack, select default item
                if (!isOnBackStack) {
                    // No entry carries the tag any more, so the bar switches to the current value
                    // of selectedItemId.
                    navigationView.setSelectedItemId(selectedItemId.element)
                }
            }
        }

        // Navigate to the start destination if there is no current destination
        val navController = navControllerLiveData.value
        // getGraph() throws if no graph has been set, so a graph must be set before the controller
        // is posted.
        if (navController != null && navController.currentDestination == null) {
            navController.navigate(
                navController.graph.startDestinationId,
                null,
                null
            )
        }
    }
}
