/*
 * Base fragment that, on each resume, passes its host activity (cast to BaseActivity) to a
 * Koin-injected LocationViewModel so an unfinished location wait restarts.
 */
package com.brirero.brirero.scenes.tour

import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

open class LocationFragment : BaseFragment() {

    internal val locationViewModel: LocationViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        locationViewModel.onResume(activity as BaseActivity)
    }
}
