package com.brirero.brirero.scenes.home

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

// The Explore tab's root fragment while it exists; HomeActivity forwards fragment results to it.
object ExploreRootFragment {
    var exploreFragmentInstance: WeakReference<Fragment>? = null
}
