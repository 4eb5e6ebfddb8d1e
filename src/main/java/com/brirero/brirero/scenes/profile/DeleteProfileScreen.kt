/*
 * Renders the account-deletion screen for a ProfileViewModel: a title image and heading,
 * explanatory text, a button to keep the profile and a delete link. Two view-model flows drive it.
 * busy decides whether the confirmation dialog is composed. updateState carries the delete request
 * state, which DeleteAccountComposable routes to a spinner, an error toast or the finishing
 * action. The dialog's confirm action sits between the delete link and the request, so a single
 * tap on the link never deletes anything.
 */
package com.brirero.brirero.scenes.profile

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.views.composables.DialogData
import com.brirero.brirero.scenes.views.composables.GuideAlongAlertDialog
import com.brirero.brirero.scenes.views.composables.PrimaryButton
import com.brirero.brirero.scenes.views.composables.bodyEmphasisStyle
import com.brirero.brirero.scenes.views.composables.bodyStyle
import com.brirero.brirero.scenes.views.composables.boldCompoundStringBuilder
import com.brirero.brirero.scenes.views.composables.header3Style
import com.brirero.brirero.utilities.extensions.errorMessage
import app.profile.ProfileViewModelAction
import java.util.Locale

@Composable
fun DeleteProfileScreen(viewModel: ProfileViewModel) {
    // Both flows are collected as Compose state, so any change in busy or the delete request state
    // recomposes the whole screen.
    val busy by viewModel.busy.collectAsState()
    val uiState by viewModel.updateState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title string is used twice: as the image's content description and as the visible
        // heading below it.
        val image = stringResource(R.string.delete_my_account_title)

        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 20.dp)
                .clip(CircleShape),
            painter = painterResource(id = R.drawable.image_delete_profile),
            contentDescription = image
        )

        Text(
            modifier = Modifier.padding(top = 40.dp),
            text = image,
            style = header3Style(),
            textAlign = TextAlign.Center,
        )

        // Each part gets its own bold formatting from boldCompoundStringBuilder, which receives
        // the regular text and then the bold text. The two parts are joined afterwards rather than
        // built in one block.
        var str = buildAnnotatedString {
            boldCompoundStringBuilder(
                stringResource(id = R.string.delete_account_subtitle_photos),
                stringResource(id = R.string.delete_account_subtitle_photos_bold)
            )
        }
        val str1 = buildAnnotatedString {
            boldCompoundStringBuilder(
                stringResource(id = R.string.delete_account_subtitle_account),
                stringResource(id = R.string.delete_account_subtitle_account_bold)
            )
        }
        // AnnotatedString.Builder(str) starts from the photos text with its styles, and
        // append(str1) keeps the account text's own spans. Nothing is inserted between the two
        // parts, so any separator has to come from the string resources.
        str = AnnotatedString.Builder(str).apply { append(str1) }.toAnnotatedString()
        Text(
            modifier = Modifier.padding(top = 20.dp),
            text = str,
            style = bodyStyle(),
            textAlign = TextAlign.Center,
        )

        // A Spacer has no content, so its top padding works as a 20dp gap. The later one gives
        // 60dp before the button.
        Spacer(modifier = Modifier.padding(top = 20.dp))

        Text(
            text = stringResource(id = R.string.profile_delete_information),
            style = bodyStyle(),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.padding(top = 60.dp))

        PrimaryButton(
            text = stringResource(id = R.string.keep_profile_button)
        ) {
            viewModel.exitDeleteAccountScreen()
        }

        // Tapping here only calls confirmDelete. The account is deleted only through the dialog's
        // positive action, which runs confirmDeleteAccount.
        Text(
            modifier = Modifier
                .padding(top = 20.dp)
                .clickable(onClick = { viewModel.confirmDelete() }),
            text = stringResource(id = R.string.delete_account_button).uppercase(Locale.ROOT),
            style = bodyEmphasisStyle(colorId = R.color.button_text_active),
            textAlign = TextAlign.Center,
        )
    }

    // The dialog exists only while busy is true.
    // ProfileViewModelAction.confirmDeleteAccount(viewModel) is evaluated on every composition of
    // this branch to produce the confirm lambda.
    if (busy) {
        ConfirmDeleteDialog(
            onDismiss = viewModel::onBusyChange,
            onConfirm = ProfileViewModelAction.confirmDeleteAccount(viewModel)
        )
    }

    // The delete request state is rendered below the column. Idle adds nothing, Loading shows a
    // full-size spinner, and Completed leaves the deleted account: the profile state becomes
    // NotSignedIn, which signs out and closes the screen (ProfileScreenItems). ProfileScreen's
    // list can't be shown here, inside the profile's own list item.
    DeleteAccountComposable(
        uiState = uiState,
        loading = { LoadingIndicator() },
        error = { ErrorDialog(it) },
        hasData = { ProfileViewModelAction.finishDeleteAccount(viewModel)() }
    )
}

@Composable
fun LoadingIndicator() {
    // fillMaxSize stretches the box over all the space it is given, so the spinner is centred
    // there rather than within the column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = colorResource(id = R.color.button_text_active))
    }
}


@Composable
fun ErrorDialog(e: Throwable) {
    val context = LocalContext.current
    // Keying the effect on e shows the toast once per exception instance. Recomposing with the
    // same throwable does not repeat it, but a new one does.
    LaunchedEffect(e) {
        Toast.makeText(
            context,
            "Failed to delete account: ${e.errorMessage()}",
            Toast.LENGTH_SHORT
        ).show()
    }
}


@Composable
fun ConfirmDeleteDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The confirm button is wired to onConfirm and the cancel ("back to editing") button to
    // onDismiss.
    GuideAlongAlertDialog(
        DialogData(
            title = R.string.profile_delete_title,
            description = R.string.profile_delete_description,
            confirmText = R.string.profile_confirm_delete,
            cancelText = R.string.profile_back_editing,
            onConfirm = onConfirm,
            onCancel = onDismiss
        )
    )
}

@Composable
fun DeleteAccountComposable(
    uiState: RequestUpdateState,
    loading: @Composable () -> Unit,
    error: @Composable (Throwable) -> Unit,
    hasData: @Composable (String) -> Unit,
) {
    // The caller supplies a renderer for each outcome, and Idle renders nothing. A Failure must
    // carry an exception, because the !! operator throws if it is null.
    when (uiState) {
        RequestUpdateState.Idle -> Unit
        RequestUpdateState.Loading -> loading()
        is RequestUpdateState.Failure -> error(uiState.exception!!)
        is RequestUpdateState.Completed -> hasData(uiState.extra)
    }
}
