package app.licenses.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment

/**
 * The licence list of LicensesFragment (LicensesFragment.kt:47): one LicenseItemContent row per licence.
 */
@Composable
fun LicenseListContent(fragment: LicensesFragment) {
    val licenses = fragment.licensesViewModel.licenses.collectAsState()
    LazyColumn(Modifier.fillMaxSize()) {
        // The count is read once from the current list. Each row's content reads the state itself.
        items(licenses.value.size) { LicenseItemContent(fragment, licenses, it) }
    }
}
