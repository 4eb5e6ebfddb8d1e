package app.billing

import android.view.MenuItem
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationBarView
import com.brirero.brirero.R
import kotlin.jvm.internal.Ref

/**
 * OnItemSelectedListener for bottom navigation.
 *
 * Handles bottom navigation item selection.
 * Manages fragment transactions, back stack, and tab switching.
 */
internal class BottomNavItemSelectedListener(
    private val fragmentManager: FragmentManager,
    private val menuIdToTag: SparseArrayCompat<String>,
    private val selectedTag: Ref.ObjectRef<String?>,
    private val initialTag: String,
    private val initialSelected: Ref.BooleanRef,
    private val selectedItemLiveData: MutableLiveData<NavController>
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Committing after state is saved would throw, so the selection is refused and the item is
        // not shown as selected.
        if (fragmentManager.isStateSaved) return false

        val newSelectedTag = menuIdToTag[item.itemId]
        // Reselecting the current tab returns false and leaves fragments and back stack untouched.
        if (selectedTag.element == newSelectedTag) {
            return false
        }

        // Pop back stack
        fragmentManager.popBackStack(initialTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // Get new selected fragment
        val newSelectedFragment = fragmentManager.findFragmentByTag(newSelectedTag) as NavHostFragment

        // For the initial tab the pop alone is enough, since it reverses the transaction saved
        // under initialTag.
        if (initialTag != newSelectedTag) {
            // Create new transaction
            val transaction = fragmentManager.beginTransaction()

            // Attach new fragment and make it the primary navigation fragment
            transaction.attach(newSelectedFragment)
            // The primary navigation fragment gets system back presses before the activity does.
            transaction.setPrimaryNavigationFragment(newSelectedFragment)

            // Detach the initial fragment for every tab that is not selected
            for (i in 0 until menuIdToTag.size()) {
                if (menuIdToTag.valueAt(i) != newSelectedTag) {
                    val otherFragment = fragmentManager.findFragmentByTag(initialTag)!!
                    transaction.detach(otherFragment)
                }
            }

            // Add to back stack with animations
            transaction.addToBackStack(initialTag)
            transaction.setCustomAnimations(
                R.animator.nav_default_enter_anim,
                R.animator.nav_default_exit_anim,
                R.animator.nav_default_pop_enter_anim,
                R.animator.nav_default_pop_exit_anim
            )
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }

        // Update state
        selectedTag.element = newSelectedTag
        // True only when the initial tab is the one now shown.
        initialSelected.element = (newSelectedTag == initialTag)
        // Observers get the NavController of the newly shown tab, the initial tab included.
        selectedItemLiveData.setValue(newSelectedFragment.navController)

        return true
    }
}
