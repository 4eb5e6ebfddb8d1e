/*
 * Draws the profile screen in Jetpack Compose. ProfileScreen collects the view model's state and
 * fills a LazyColumn. When the user is signed in, it shows the user details, a divider, the
 * private relay card, the sign-out text, a spacer and the delete button. In any other state it
 * shows only the not-seeing-tours card. The version text comes last in both cases. Both info cards
 * share the border framing built from tourCardModifierLambda and tourCardShape, and both route
 * link taps through LinkClickHandler to callbacks taken from ProfileScreenListener. Account
 * deletion goes straight to the view model.
 */
package com.brirero.brirero.scenes.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import app.profile.LinkClickHandler
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brirero.brirero.R
import com.brirero.brirero.models.GpsUser
import com.brirero.brirero.models.SignInProvider
import com.brirero.brirero.scenes.views.composables.AnnotatedStringLinkData
import com.brirero.brirero.scenes.views.composables.TertiaryButton
import com.brirero.brirero.scenes.views.composables.boldCompoundStringBuilder
import com.brirero.brirero.scenes.views.composables.coloredLinkCompoundStringBuilder
import com.brirero.brirero.scenes.views.composables.bodySmallStyle
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle
import com.brirero.brirero.scenes.views.composables.detailsStyle
import com.brirero.brirero.scenes.views.composables.header6Style
import com.brirero.brirero.utilities.extensions.baseStartEndPadding

/**
 * Red tertiary button, centred, with 16dp above and below; each tap is passed unchanged to
 * onClick.
 */
@Composable
fun DeleteAccount(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TertiaryButton(
            text = stringResource(R.string.profileDeleteAccount),
            backgroundColor = colorResource(id = R.color.error_red),
            textColor = colorResource(id = R.color.text_button_contrast),
            onClick = onClick
        )
    }
}

// Shared framing of the profile info cards.
private val tourCardModifierLambda: @Composable Modifier.() -> Modifier = {
    border(width = 1.dp, color = colorResource(id = R.color.outline_color), shape = tourCardShape())
        .padding(16.dp)
}

/**
 * Card for users who are not signed in: a text with a bolded part, an 8dp gap, then a paragraph
 * with a coloured link whose tap calls onNavigate.
 */
@Composable
fun NotSeeingToursCard(
    modifier: Modifier = Modifier,
    onNavigate: () -> Unit
) {
    // The framing lambda is @Composable because it reads colour and dimension resources, so it can
    // only run through composed. The caller's modifier comes first, so its padding sits outside
    // the border, while the lambda's 16dp padding sits inside it.
    Column(
        modifier = modifier.composed(factory = tourCardModifierLambda),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ) {
            val content = buildAnnotatedString {
                boldCompoundStringBuilder(
                    text = stringResource(R.string.profileNotSeeingTours),
                    boldText = stringResource(R.string.profileNotSeeingToursAccountNeeded))
            }

            Text(
                text = content,
                lineHeight = 20.sp,
                style = bodySmallStyle())

            Spacer(Modifier.height(8.dp))

            // Pairs the full link sentence with the part of it that is coloured and made tappable.
            val notSeeingToursLinkData = AnnotatedStringLinkData(
                text = stringResource(R.string.profileNotSeeingToursLinkText),
                colorText = stringResource(R.string.profileNotSeeingToursLink),
                color = colorResource(id = R.color.link_text_light)
            )

            // The 20sp paragraph line height matches the lineHeight given to the Text above, so
            // both blocks are spaced alike.
            val annotatedString = buildAnnotatedString {
                withStyle(style = ParagraphStyle(
                    lineHeight = 20.sp,
                )) {
                    coloredLinkCompoundStringBuilder(
                        data = notSeeingToursLinkData
                    )
                }
            }

            // ClickableText reports the character offset that was tapped. The handler is given the
            // same annotatedString that is drawn, so that offset lines up with the link's range.
            // The last argument is passed as is and differs from the one PrivateRelayCard uses.
            ClickableText(
                text = annotatedString,
                style = bodySmallStyle(),
                onClick = { offset ->
                    LinkClickHandler(annotatedString, notSeeingToursLinkData, onNavigate, 0).invoke(offset)
                }
            )
        }
}

/**
 * Design-time preview with a signed-in user whose provider is parsed from the string "google";
 * every listener method does nothing.
 */
@Preview(showBackground = true)
@Composable
fun PreviewProfileScreenContent() {
    val user = GpsUser(
        uid = "1",
        name = "Robin",
        email = "robin@mail.example",
        provider = SignInProvider.fromProviderString("google")
    )
    val model = ProfileViewModel(null)
    val state = ProfileState.SignedIn(user)
    val profileScreenListener: ProfileScreenListener = object : ProfileScreenListener {
        override fun onPrivaterelayCardLinkClick() {}
        override fun onSignOut() {}
        override fun onTourCardLinkClick() {}
        override fun showActionBar(show: Boolean) {}
    }
    ProfileScreen(model, listener = profileScreenListener)
}

/**
 * Composable because dimensionResource must be read during composition; it gives the corner radius
 * of the card border.
 */
@Composable
internal fun tourCardShape(): RoundedCornerShape {
    return RoundedCornerShape(dimensionResource(R.dimen.border_radius_large))
}

@Composable
fun PrivateRelayCard(
    modifier: Modifier = Modifier,
    onNavigate: () -> Unit
) {

    // Uses the same framing as NotSeeingToursCard, so the two cards look alike.
    Column(
        modifier = modifier.composed(factory = tourCardModifierLambda),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

        ) {

        val privateRelayInformation = stringResource(R.string.profilePrivateRelayInformation)

        val privateRelayEmail = stringResource(id = R.string.profilePrivateRelayAppleEmail)

        val privateRelayEmailLinkData = AnnotatedStringLinkData(
            text = privateRelayEmail,
            colorText = stringResource(R.string.profilePrivateRelayEmailFaqLink),
            color = colorResource(id = R.color.link_text_light),
            // The bold builder has appended the text already; the link styles its part of it.
            shouldAddSourceText = false
        )

        // Both builders write into one string under one paragraph style. The link builder must run
        // after the bold builder, because with shouldAddSourceText false it appends no text of its
        // own and only marks text that is already there.
        val annotatedString = buildAnnotatedString {
            withStyle(ParagraphStyle(
                lineHeight = 20.sp,
            )) {
                boldCompoundStringBuilder(
                    text = privateRelayEmail,
                    boldText = privateRelayInformation
                )
                coloredLinkCompoundStringBuilder(
                    data = privateRelayEmailLinkData
                )
            }
        }

        // Taps resolve against this same annotatedString, so the offsets match the combined bold
        // and link text.
        ClickableText(
            text = annotatedString,
            style = bodySmallStyle(),
            onClick = { offset ->
                LinkClickHandler(annotatedString, privateRelayEmailLinkData, onNavigate, 1).invoke(offset)
            }
        )
    }
}

@Composable
fun ProfileDivider() {
    // A 1dp line in the outline colour, the same colour as the card borders.
    Divider(
        color = colorResource(id = R.color.outline_color),
        thickness = 1.dp
    )
}

@Composable
fun ProfileScreen(
    model: ProfileViewModel,
    listener: ProfileScreenListener
) {
    // 20dp side padding shared by most items; the divider, spacer and delete button do not get it,
    // so they span the full width.
    val modifier = Modifier
        .padding(
            start = 20.dp,
            end = 20.dp
        )
    // Until the flow emits, the state is NotSignedIn, so the not-signed-in branch is drawn first
    // and a signed-in user can briefly see the tours card.
    val state by model.state.collectAsState(initial = ProfileState.NotSignedIn)
    // Kept with remember, so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    val lazyColumnModifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp, bottom = 16.dp)
    // Fixed text, shown word for word as the last list item.
    val appVersion = "Version 2.3.4.4234 (Build 4234)"

    LazyColumn(
        modifier = lazyColumnModifier,
        state = listState
    ) {
        // Copying the delegated state into a local val lets the `is` check smart-cast it, so
        // profileState.user can be read.
        when (val profileState = state) {
            is ProfileState.SignedIn -> {
                item { SignedInUser(user = profileState.user, modifier = modifier) }
                item { ProfileDivider() }
                item { PrivateRelayCard(modifier = modifier, onNavigate = listener::onPrivaterelayCardLinkClick) }
                item { SignOutView(modifier = modifier, onSignOutClicked = listener::onSignOut) }
                item { ProfileSpacer(16.dp) }
                // The delete action calls the view model directly; every other action goes through
                // the listener.
                item { DeleteAccount(onClick = { model.onDeleteAccountClick() }) }
            }
            else -> {
                item { NotSeeingToursCard(modifier = modifier, onNavigate = listener::onTourCardLinkClick) }
            }
        }
        // Placed outside the when, so the version shows in every state.
        item { Text(text = appVersion, modifier = modifier, style = detailsStyle()) }
    }
}

@Composable
fun ProfileSpacer(spacing: Dp) {
    // A full-width band in the light background colour that acts as a visible gap between list
    // items.
    Spacer(
        modifier = Modifier
            .height(spacing)
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.background_light_color)
            )
    )
}

@Composable
fun SignOutView(
    modifier: Modifier = Modifier,
    onSignOutClicked: () -> Unit
) {
    val signOutStyle = buttonTextLargeStyle()

    // Kotlin's uppercase() does not depend on the locale, so the label is converted the same way
    // on every device.
    val signOutText = stringResource(R.string.profileSignout).uppercase()
    val signOutColor = colorResource(R.color.link_text_light)

    // clickable comes before the padding in the chain, so the tap area includes the 26dp above and
    // below the text, not just the glyphs.
    Text(
        text = signOutText,
        modifier = modifier.clickable { onSignOutClicked() }
            .padding(
                top = 26.dp, bottom = 26.dp
            )
            .baseStartEndPadding,
        color = signOutColor,
        style = signOutStyle
    )
}

@Composable
fun SignedInUser(
    user: GpsUser,
    modifier: Modifier = Modifier
) {
    // The when covers all three providers with no else branch; Unknown maps to null, which later
    // skips the logo.
    val iconId = when (user.provider) {
        SignInProvider.Google -> R.drawable.google_logo
        SignInProvider.Apple -> R.drawable.apple_logo
        SignInProvider.Unknown -> null
    }
    // The provider's name is inserted into the localized "signed in with" string.
    val signInText = stringResource(R.string.profileSignedInWith, user.provider.providerName)

    Column(
        modifier = modifier.fillMaxSize().baseStartEndPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null name or email is shown as empty text, so the rows below keep their place.
        Text(text = user.name ?: "", style = header6Style())
        Text(text = user.email ?: "", style = bodySmallStyle())
        Row(
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Image is drawn only when a logo exists; for Unknown the row holds just the text.
            iconId?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = stringResource(R.string.profileProviderLogo),
                    modifier = Modifier.padding(start = 0.dp, end = 8.dp)
                )
            }

            Text(
                text = signInText,
                modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                style = detailsStyle()
            )
        }
    }
}
