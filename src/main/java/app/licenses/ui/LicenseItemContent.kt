/*
 * Builds one licence list row: the licence at index is read from the shared list state and handed
 * to LicenseItem together with a click handler.
 */
package app.licenses.ui

import app.billing.purchase.SwitchLambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.brirero.brirero.models.License
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicenseItem
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment

/**
 * One row of the licence list (LicensesFragment.kt:54).
 */
@Composable
fun LicenseItemContent(fragment: LicensesFragment, licensesState: State<List<License>>, index: Int) {
    val license = licensesState.value[index]
    // Remembered per fragment, so recomposition keeps one handler.
    @Suppress("UNCHECKED_CAST")
    val onClick = remember(fragment) { SwitchLambda(fragment, 26) as (License) -> Unit }
    LicenseItem(license, onClick)
}
