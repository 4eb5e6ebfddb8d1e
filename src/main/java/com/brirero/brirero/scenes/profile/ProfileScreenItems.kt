/*
 * Builds the profile list content for whichever ProfileState the observed state holds, reading
 * state.value so the composition follows each change. SignedIn shows the user, help cards,
 * sign-out and delete rows, and the build version. DeleteAccount hides the bars and shows the
 * delete screen, and NotSignedIn calls the listener's onSignOut. These listener calls run directly
 * in composition, so they repeat on each recomposition of that branch.
 */
package com.brirero.brirero.scenes.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.scenes.views.composables.bodyXSmallStyle
import com.draritec.debugmenu.generated.AppMenu

class ProfileScreenItems(private val listener: ProfileScreenListener, private val modifier: Modifier, private val viewModel: ProfileViewModel, private val state: State<ProfileState>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with (scope) {
            when (val profileState = state.value) {
                is ProfileState.SignedIn -> {
                    val user = profileState.user
                    // Restores the bars that the DeleteAccount branch hides, for example after
                    // exitDeleteAccountScreen puts the saved user back.
                    listener.showActionBar(true)

                    SignedInUser(
                        modifier = modifier,
                        user = user)

                    Spacer(modifier = Modifier.height(9.dp))

                    // A null email gives a null contains result, which is not equal to true, so
                    // only the debug flag decides then; the flag's value must be a Boolean or the
                    // cast throws.
                    if (AppMenu.showPrivateRelayCard.value as Boolean
                        || true == user.email?.contains("privaterelay")) {
                        PrivateRelayCard(
                            modifier = modifier, {
                                listener.onPrivaterelayCardLinkClick()
                            }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }


                    NotSeeingToursCard(
                        modifier = modifier,
                        {
                            listener.onTourCardLinkClick()
                        }
                    )

                    Spacer(modifier = Modifier.height(25.dp))

                    ProfileDivider()

                    ProfileSpacer(16.dp)

                    ProfileDivider()

                    // Sign-out only moves the view model to NotSignedIn; the recomposed
                    // NotSignedIn branch then asks the listener to sign out.
                    SignOutView(modifier = modifier, onSignOutClicked = viewModel::onSignOutClick)

                    ProfileDivider()

                    // Switches to DeleteAccount, saving the current user so that leaving the
                    // delete screen can rebuild SignedIn.
                    DeleteAccount(onClick = viewModel::onDeleteAccountClick)

                    Text(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        text = "Version ${BuildConfig.VERSION_NAME} (Build ${BuildConfig.VERSION_CODE})",
                        textAlign = TextAlign.Center,
                        style = bodyXSmallStyle()
                    )

                }

                is ProfileState.DeleteAccount -> {
                    listener.showActionBar(false)

                    DeleteProfileScreen(viewModel)
                }

                is ProfileState.NotSignedIn -> {
                    listener.onSignOut()
                }
            }
        }
    }
}
