/*
 * Shows the gift-code prompt for a user who must sign in first: ticket image, heading, a line
 * asking them to log in, a full-width sign-in button and a dismiss link. Unlike the redemption
 * dialog, it takes no state and shows no loading indicator. It paints its own background from
 * R.color.new_white. What happens next is left to the caller through onSignIn and onDismiss.
 */
package app.talverix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.LinkButton
import com.brirero.brirero.scenes.views.composables.PrimaryButton
import com.brirero.brirero.scenes.views.composables.bodyStyle
import com.brirero.brirero.scenes.views.composables.header3Style

@Composable
fun CodeRedemptionSignInContent(
    onSignIn: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The background is applied before the padding, so the colour also fills the 24 dp padded
    // border.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.new_white))
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The spacing matches the redemption dialog (16, 16, 8 and 16 dp), so both screens share
        // one layout.
        Spacer(modifier = Modifier.height(16.dp))

        Image(
            painter = painterResource(id = R.drawable.ic_ticket),
            contentDescription = "voucher_image",
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = R.string.you_ve_been_gifted_a_tour),
            textAlign = TextAlign.Center,
            style = header3Style()
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.login_to_continue),
            style = bodyStyle(),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        PrimaryButton(
            modifier = Modifier
                .padding(5.dp)
                .fillMaxWidth(),
            stringResource(id = R.string.sign_in_to_redeem_account)
        ) {
            // Sign-in and dismissal are only reported to the caller; this composable does no
            // navigation of its own.
            onSignIn()
        }

        LinkButton(Modifier, stringResource(id = R.string.not_now)) {
            onDismiss()
        }
    }
}
