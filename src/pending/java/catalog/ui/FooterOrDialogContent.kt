/*
 * Picks one of two unrelated composables from an untyped owner and a kind number, and casts owner
 * to the type the chosen branch needs.
 */
package catalog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.profile.ProfileViewModelAction
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.RegionsFooter
import com.brirero.brirero.scenes.profile.ProfileViewModel
import com.brirero.brirero.scenes.views.composables.DialogData
import com.brirero.brirero.scenes.views.composables.GuideAlongDialog
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle

// Kind 0 renders the regions-list footer; any other kind renders the dialog shown on the
// delete-profile screen.
@Composable
internal fun FooterOrDialogContent(owner: Any?, kind: Int) {
    when (kind) {
        // Here owner must be a Long or null; any other type throws ClassCastException.
        0 -> RegionsFooter(regionId = owner as Long?)
        else -> {
            // Here owner must be a non-null ProfileViewModel, or the cast throws.
            val viewModel = owner as ProfileViewModel
            // The remember is keyed on viewModel, so a new action is made only when the view model
            // instance changes.
            val onConfirm = remember(viewModel) { ProfileViewModelAction(viewModel, 3) }
            GuideAlongDialog(
                DialogData(
                    title = R.string.guide_along_pro_member_dialog_title,
                    description = R.string.guide_along_pro_member_content_text,
                    confirmText = R.string.guide_along_pro_member_cta_button,
                    onConfirm = onConfirm,
                ),
                buttonTextLargeStyle(2131034762),
            )
        }
    }
}
