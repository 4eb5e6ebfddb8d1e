/*
 * Shows the confirmation step for redeeming a gift code as a centred column: ticket image,
 * heading, explanatory text, a full-width claim button and a cancel link. The composable holds no
 * state of its own. The caller passes the current RedemptionState and two callbacks. The only
 * change driven by state is the claim button's loading indicator while redemption is in progress.
 */
package app.talverix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.RedemptionState
import com.brirero.brirero.scenes.views.composables.LinkButton
import com.brirero.brirero.scenes.views.composables.PrimaryButtonWithLoading
import com.brirero.brirero.scenes.views.composables.bodyStyle
import com.brirero.brirero.scenes.views.composables.header3Style

@Composable
fun CodeRedemptionDialogContent(
    state: RedemptionState,
    onRedeem: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The spacers set the vertical rhythm: 16 dp above the image, 16 dp before the heading, 8
        // dp between heading and body, and 16 dp before the buttons.
        Spacer(modifier = Modifier.height(16.dp))

        Image(
            painter = painterResource(id = R.drawable.ic_ticket),
            contentDescription = "voucher_image",
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = R.string.claim_your_gift),
            textAlign = TextAlign.Center,
            style = header3Style()
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.access_tour),
            style = bodyStyle(),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // This is true only for RedemptionState.Redeeming; every other state draws the button
        // without its loading indicator.
        val loading = state == RedemptionState.Redeeming

        PrimaryButtonWithLoading(
            loading,
            modifier = Modifier
                .padding(5.dp)
                .fillMaxWidth(),
            stringResource(id = R.string.claim_gift)
        ) {
            // The lambda does not check loading itself, so it forwards every click the button
            // passes on.
            onRedeem()
        }

        LinkButton(Modifier, stringResource(id = R.string.cancel)) {
            onCancel()
        }
    }


}
