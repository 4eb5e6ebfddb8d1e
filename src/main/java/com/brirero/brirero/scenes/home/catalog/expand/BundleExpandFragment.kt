/*
 * Shows a screen of bundles through Compose: onCreateView hands the fragment itself to
 * BundleExpandScreenContent, so that content can reach the navigation arguments, the injected car
 * repository and onBundleClick.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.catalog.expand.BundleExpandScreenContent
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import org.koin.android.ext.android.inject

class BundleExpandFragment : BaseFragment() {
    /**
     * Read lazily from the fragment's arguments the first time it is used; internal so the screen
     * content in this module can reach it.
     */
    internal val args by navArgs<BundleExpandFragmentArgs>()
    internal val carRepository: CarInterface by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return setComposeContent {
            BundleExpandScreenContent(this).Content()
        }
    }

    /**
     * A tapped bundle opens its details.
     */
    fun onBundleClick(entry: CatalogEntryV2) {
        // The cast needs entry to be a BundleModel; any other CatalogEntryV2 throws
        // ClassCastException before navigation happens.
        findNavController().navigate(R.id.bundle_details_fragment, BundleDetailsFragmentArgs(entry as BundleModel).toBundle())
    }
}
