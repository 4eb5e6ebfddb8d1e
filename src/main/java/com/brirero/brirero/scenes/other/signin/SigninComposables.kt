/*
 * Builds the sign-in screen in Jetpack Compose in two layouts: a full-height portrait one, and a
 * car one with the two sign-in buttons side by side. SigninComposables picks the layout from
 * CarInterface.isCar(), holds a remembered LiveData flag that gates every button, and maps the
 * three button callbacks onto one SignInComposableClick callback. Both screens stack the same
 * background image, gradient overlay and texts. Each screen reads the flag with observeAsState and
 * forwards a click only while the current value is true. SigninScreenPreview renders only the
 * guest-button label.
 */
package com.brirero.brirero.scenes.other.signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.SignInButton
import com.brirero.brirero.scenes.views.composables.bodyStyle
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle
import com.brirero.brirero.scenes.views.composables.buttonTextSmallStyle
import com.brirero.brirero.scenes.views.composables.header3Style
import com.brirero.brirero.utilities.car.CarInterface
import org.koin.androidx.compose.get

/**
 * Full-screen layout that places the icon 184 dp from the top. A weighted spacer pushes the texts
 * and buttons down, and a fixed 60 dp spacer keeps them off the bottom edge. showViewAsGuest
 * defaults to false, so the guest button is absent unless the caller asks for it.
 */
@Composable
fun SignInScreen(
    enableSignIn: LiveData<Boolean>,
    showViewAsGuest: Boolean = false,
    onViewAsGuest: () -> Unit,
    onSignInWithApple: () -> Unit,
    onSignInWithGoogle: () -> Unit,
) {
    // observeAsState starts from the LiveData's current value and recomposes when it changes. Its
    // value is null if the LiveData holds none, and the click lambdas compare with == true, so
    // null blocks clicks just like false.
    val state = enableSignIn.observeAsState()
    // Children of a Box are drawn in order: the background image first, the gradient box over it,
    // then the content column on top of both.
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.background_large_f3f3f3),
            contentDescription = "background image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Vertical gradient from bt_gradient_transparent through gg_sign_in_background to black at
        // the bottom, laid over the image so it sits behind the white text and buttons.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.bt_gradient_transparent),
                            colorResource(R.color.gg_sign_in_background),
                            Color.Black
                        )
                    )
                )
        )
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(R.drawable.icon),
                contentDescription = "icon image",
                modifier = Modifier.padding(top = 184.dp)
            )
            // Weight 1 takes all the height left after the fixed-size children, so everything
            // after it is pushed to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.UI_new_onboarding_screen_text_1),
                modifier = Modifier.padding(bottom = 8.dp),
                style = header3Style(),
                color = Color.White
            )
            Text(
                text = stringResource(R.string.UI_new_onboarding_screen_text_2),
                modifier = Modifier.padding(bottom = 32.dp),
                style = bodyStyle(),
                color = Color.White
            )
            // Full width minus 20 dp on each side, with a white background and black text and icon
            // color.
            SignInButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                text = stringResource(id = R.string.UI_new_onboarding_screen_button_sign_in_with_google),
                textStyle = buttonTextLargeStyle(),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                image = painterResource(R.drawable.m_google),
                imageContentDescription = "google icon",
                color = Color.Black,
                // Actions only fire while sign-in is enabled
                onclick = { if (state.value == true) onSignInWithGoogle() }
            )
            // Transparent background, with the icon tinted white so it shows on the gradient. The
            // extra 16 dp bottom padding separates it from the guest button or the closing spacer.
            SignInButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                text = stringResource(id = R.string.UI_new_onboarding_screen_button_sign_in_with_apple),
                textStyle = buttonTextLargeStyle(),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                image = painterResource(R.drawable.m_apple),
                colorFilter = ColorFilter.tint(Color.White),
                imageContentDescription = "apple icon",
                color = Color.White,
                onclick = { if (state.value == true) onSignInWithApple() }
            )
            // Flat Material button with elevation 0 and a transparent background, so only its
            // white label shows. It is gated by the same flag as the sign-in buttons.
            if (showViewAsGuest) {
                Button(
                    onClick = { if (state.value == true) onViewAsGuest() },
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                ) {
                    Text(
                        text = stringResource(id = R.string.UI_button_view_as_guest),
                        color = Color.White,
                        style = buttonTextLargeStyle(),
                    )
                }
            }
            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}

/**
 * Car layout that shares the free height between weighted spacers of weight 1. Without the guest
 * button there are three: one above the icon, one below it, and one at the bottom. Each gets a
 * third of the free height, so the icon sits centred in the top two thirds. The sign-in buttons
 * use the small text style, 30 dp icons and 40 by 20 dp content padding.
 */
@Composable
fun SignInScreenForCar(
    enableSignIn: LiveData<Boolean>,
    showViewAsGuest: Boolean = false,
    onViewAsGuest: () -> Unit,
    onSignInWithApple: () -> Unit,
    onSignInWithGoogle: () -> Unit,
) {
    // Same gating as the full-screen layout: a null or false value makes every click lambda below
    // do nothing.
    val state = enableSignIn.observeAsState()
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.background_large_f3f3f3),
            contentDescription = "background image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.bt_gradient_transparent),
                            colorResource(R.color.gg_sign_in_background),
                            Color.Black
                        )
                    )
                )
        )
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.icon),
                contentDescription = "icon image"
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.UI_new_onboarding_screen_text_1),
                modifier = Modifier.padding(bottom = 8.dp),
                style = header3Style(),
                color = Color.White
            )
            // The 60 dp bottom padding, rather than 32 dp, separates the texts from the button
            // row, since no fixed spacer follows the buttons here.
            Text(
                text = stringResource(R.string.UI_new_onboarding_screen_text_2),
                modifier = Modifier.padding(bottom = 60.dp),
                style = bodyStyle(),
                color = Color.White
            )
            // The buttons are not weighted, so each takes its natural width plus 20 dp padding on
            // both sides, packed from the start of the row. The visible gap between them is 20 + 5
            // + 20 = 45 dp.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                SignInButton(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    contentPadding = PaddingValues(horizontal = 40.dp, vertical = 20.dp),
                    text = stringResource(id = R.string.UI_new_onboarding_screen_button_sign_in_with_google),
                    textStyle = buttonTextSmallStyle(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    image = painterResource(R.drawable.m_google),
                    imageContentDescription = "google icon",
                    color = Color.Black,
                    iconSize = 30.dp,
                    onclick = { if (state.value == true) onSignInWithGoogle() }
                )

                SignInButton(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    contentPadding = PaddingValues(horizontal = 40.dp, vertical = 20.dp),
                    text = stringResource(id = R.string.UI_new_onboarding_screen_button_sign_in_with_apple),
                    textStyle = buttonTextSmallStyle(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    image = painterResource(R.drawable.m_apple),
                    colorFilter = ColorFilter.tint(Color.White),
                    imageContentDescription = "apple icon",
                    color = Color.White,
                    iconSize = 30.dp,
                    onclick = { if (state.value == true) onSignInWithApple() }
                )
            }
            // This extra weighted spacer splits the free height four ways instead of three,
            // placing the guest button midway between the sign-in row and the bottom spacer.
            if (showViewAsGuest) {
                Spacer(modifier = Modifier.weight(1f))
                Button(
                    onClick = { if (state.value == true) onViewAsGuest() },
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                ) {
                    Text(
                        text = stringResource(id = R.string.UI_button_view_as_guest),
                        color = Color.White,
                        style = buttonTextSmallStyle(),
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Renders only the guest-button label in white with the large button style under MaterialTheme,
 * not either sign-in layout.
 */
@Composable
@Preview
fun SigninScreenPreview() {
    MaterialTheme {
        Text(
            text = stringResource(id = R.string.UI_button_view_as_guest),
            color = Color.White,
            style = buttonTextLargeStyle(),
        )
    }
}

/**
 * The buttons of the sign-in screen, as SignInFragment handles them.
 */
enum class SignInComposableClick {
    SIGN_IN,
    SIGN_IN_WITH_GOOGLE,
    CONTINUE_AS_GUEST,
}

/**
 * The sign-in screen for SignInFragment: the car layout in car mode, otherwise the full-screen
 * one. Apple sign-in reports SIGN_IN, Google SIGN_IN_WITH_GOOGLE and the guest button
 * CONTINUE_AS_GUEST.
 */
@Composable
fun SigninComposables(showGuest: Boolean, onClick: (SignInComposableClick) -> Unit) {
    // remember keeps one MutableLiveData starting at true across recompositions, so the buttons
    // respond from the first frame. A new instance is created only if this composable leaves and
    // re-enters the composition.
    val enableSignIn = remember { MutableLiveData(true) }
    // CarInterface is resolved through Koin's get. Both branches pass the same flag and the same
    // callback mapping, so only the layout differs between car and non-car mode.
    if (get<CarInterface>().isCar()) {
        SignInScreenForCar(
            enableSignIn = enableSignIn,
            showViewAsGuest = showGuest,
            onViewAsGuest = { onClick(SignInComposableClick.CONTINUE_AS_GUEST) },
            onSignInWithApple = { onClick(SignInComposableClick.SIGN_IN) },
            onSignInWithGoogle = { onClick(SignInComposableClick.SIGN_IN_WITH_GOOGLE) },
        )
    } else {
        SignInScreen(
            enableSignIn = enableSignIn,
            showViewAsGuest = showGuest,
            onViewAsGuest = { onClick(SignInComposableClick.CONTINUE_AS_GUEST) },
            onSignInWithApple = { onClick(SignInComposableClick.SIGN_IN) },
            onSignInWithGoogle = { onClick(SignInComposableClick.SIGN_IN_WITH_GOOGLE) },
        )
    }
}
