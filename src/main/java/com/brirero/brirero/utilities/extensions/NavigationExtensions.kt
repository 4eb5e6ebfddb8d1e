package com.brirero.brirero.utilities.extensions

import android.content.Intent
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.billing.BackStackChangeListener
import app.billing.BottomNavItemSelectedListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

/**
 * Gives each tab of the bottom navigation its own NavHostFragment and back stack, one per graph in
 * [navGraphIds] (in tab order; each graph's id must equal its menu item id). The returned LiveData
 * holds the NavController of the tab shown.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val graphIdToTag = SparseArrayCompat<String>()
    val selectedNavController = MutableLiveData<NavController>()
    var firstGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = bottomNavFragmentTag(index)
        val navHostFragment = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        val graphId = navHostFragment.navController.graph.id
        if (index == 0) {
            firstGraphId = graphId
        }
        graphIdToTag.put(graphId, tag)

        // Only the selected tab's host stays attached.
        if (selectedItemId == graphId) {
            selectedNavController.value = navHostFragment.navController
            fragmentManager.beginTransaction()
                .attach(navHostFragment)
                .apply { if (index == 0) setPrimaryNavigationFragment(navHostFragment) }
                .commitNow()
        } else {
            fragmentManager.beginTransaction()
                .detach(navHostFragment)
                .commitNow()
        }
    }

    val selectedTag = Ref.ObjectRef<String?>().apply { element = graphIdToTag[selectedItemId] }
    val firstTag = graphIdToTag[firstGraphId]!!
    val onFirstTab = Ref.BooleanRef().apply { element = selectedTag.element == firstTag }
    val firstItemId = Ref.IntRef().apply { element = firstGraphId }

    setOnItemSelectedListener(
        BottomNavItemSelectedListener(fragmentManager, graphIdToTag, selectedTag, firstTag, onFirstTab, selectedNavController)
    )

    // Reselecting a tab pops its stack back to the graph's start destination.
    setOnItemReselectedListener { item ->
        val navHostFragment = fragmentManager.findFragmentByTag(graphIdToTag[item.itemId]) as NavHostFragment
        val controller = navHostFragment.navController
        controller.popBackStack(controller.graph.startDestinationId, false)
    }

    // A deep link in the intent selects the tab whose graph handles it.
    navGraphIds.forEachIndexed { index, navGraphId ->
        val navHostFragment = obtainNavHostFragment(fragmentManager, bottomNavFragmentTag(index), navGraphId, containerId)
        if (navHostFragment.navController.handleDeepLink(intent) &&
            selectedItemId != navHostFragment.navController.graph.id
        ) {
            selectedItemId = navHostFragment.navController.graph.id
        }
    }

    fragmentManager.addOnBackStackChangedListener(
        BackStackChangeListener(onFirstTab, firstTag, fragmentManager, this, firstItemId, selectedNavController)
    )
    return selectedNavController
}

private fun bottomNavFragmentTag(index: Int) = "bottomNavigation#$index"

// Reuses the host fragment restored under the tag, or adds a new one for the graph.
private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }

    val navHostFragment = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, tag)
        .commitNow()
    return navHostFragment
}
