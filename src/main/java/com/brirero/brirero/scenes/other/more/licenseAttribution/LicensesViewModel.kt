/*
 * Holds the license list and a header string as state flows, each starting empty.
 */
package com.brirero.brirero.scenes.other.more.licenseAttribution

import androidx.lifecycle.ViewModel
import com.brirero.brirero.models.License
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LicensesViewModel : ViewModel() {

    // region Licenses

    val mutableLicenses = MutableStateFlow(listOf<License>())
    /**
     * Read-only view for collectors; the fragment replaces the list only when every parsed entry
     * has a title and URL.
     */
    val licenses = mutableLicenses.asStateFlow()

    // endregion Licenses

    // region Header

    val mutableHeader = MutableStateFlow("")
    val header = mutableHeader.asStateFlow()

    // endregion Header

}
