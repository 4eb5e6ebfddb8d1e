/*
 * Hosts the tour expand screen: onCreateView passes the bundle from the navigation arguments, plus
 * the injected catalog repository, to the TourExpandPage composable as the fragment's whole view.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.extensions.setComposeContent
import org.koin.android.ext.android.inject

class TourExpandFragment : BaseFragment() {

    /**
     * Parsed lazily on first read, and the bundle argument is required.
     */
    private val args: TourExpandFragmentArgs by navArgs()
    private val catalogRepository by inject<CatalogRepository>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return setComposeContent {
            TourExpandPage(
                args.bundle,
                catalogRepository,
            )
        }
    }

}
