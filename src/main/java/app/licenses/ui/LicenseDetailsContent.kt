/*
 * Renders the licences view model's header as black, details-styled text that scrolls vertically
 * and recomposes whenever the header state changes.
 */
package app.licenses.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.brirero.brirero.scenes.other.more.licenseAttribution.LicenseFragment
import com.brirero.brirero.scenes.views.composables.detailsStyle

/**
 * The text of one licence (LicenseFragment.kt:37), scrolling in a padded column.
 */
@Composable
fun LicenseDetailsContent(fragment: LicenseFragment) {
    // Collected as Compose state, so each new header value recomposes the Text below.
    val licenseDetails = fragment.licensesViewModel.header.collectAsState()
    // Padding comes after verticalScroll, so the 16 dp inset moves with the text instead of
    // framing a fixed viewport.
    Column(Modifier.verticalScroll(rememberScrollState()).fillMaxSize().padding(16.dp)) {
        Text(licenseDetails.value, color = Color.Black, style = detailsStyle())
    }
}
