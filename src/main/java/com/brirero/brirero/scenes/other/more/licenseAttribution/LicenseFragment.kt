/*
 * Shows one license's text. It takes the License from its navigation arguments, uses its title as
 * the screen title, and reads the file that the license's url names inside licensesFolder. The
 * text is stored in the fragment's LicensesViewModel before the Compose content is built.
 */
package com.brirero.brirero.scenes.other.more.licenseAttribution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.licenses.ui.LicenseDetailsContent
import com.brirero.brirero.models.metadata.data_structure.licensesFolder
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.extensions.setComposeContent

@StabilityInferred(parameters = 0)
class LicenseFragment : BaseFragment() {

    /**
     * Read lazily from the fragment's arguments on first access.
     */
    private val navArgs: LicenseFragmentArgs by navArgs()
    internal val licensesViewModel: LicensesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is the first access of navArgs, so a missing license argument throws here, before
        // any file is opened.
        setTitle(navArgs.license.title)
        // Only replace the shown text when the license file could be read
        licensesFolder.child(navArgs.license.url).fileInputStream()
            ?.use { it.bufferedReader().readText() }
            ?.let { licensesViewModel.mutableHeader.value = it }
        // The Compose content is handed this fragment, so anything it reads from the view model
        // has been set above.
        return setComposeContent { LicenseDetailsContent(this@LicenseFragment) }
    }
}
