package com.brirero.brirero.scenes.other.more.licenseAttribution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.licenses.ui.LicenseListContent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirero.brirero.R
import com.brirero.brirero.models.License
import com.brirero.brirero.models.metadata.data_structure.licensesFolder
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.draritec.steamclog.SteamcLog
import java.io.InputStreamReader

class LicensesFragment: BaseFragment() {

    internal val licensesViewModel: LicensesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val title = getString(R.string.licenses_ui)
        setTitle(title)

        // A missing stream leaves the contents null, so parsing is skipped and the list stays
        // empty.
        val indexFileContents = licensesFolder.child("index.json").fileInputStream()?.use {
            InputStreamReader(it, Charsets.UTF_8).readText()
        }

        // First we check if it's a valid index file somehow. We also want to prevent any empty strings being used for either the title or license url
        val licenses = indexFileContents?.let {
            try {
                // The TypeToken carries the full List<License> type to Gson, which a plain class
                // literal cannot do because of generic erasure.
                Gson().fromJson<List<License>>(indexFileContents, object: TypeToken<List<License>>() {}.type)
            } catch(e: Exception) {
                // Any parse failure is only logged and treated the same as having no index.
                SteamcLog.warn("Failed to parse licenses from index.json", e)
                null
            }
        }

        // One entry with an empty title or url rejects the whole list. An empty list still passes,
        // because all() is true on no items.
        val validIndex = licenses?.takeIf { it.all { it.title.isNotEmpty() && it.url.isNotEmpty() } }
        // If all of the checks are valid from above, fill in the viewmodel with the licenses
        if (validIndex != null) {
            // An invalid index leaves the view model's current value untouched, which starts as an
            // empty list.
            licensesViewModel.mutableLicenses.value = validIndex
        }

        return setComposeContent {
            LicenseListContent(this@LicensesFragment)
        }
    }
}
