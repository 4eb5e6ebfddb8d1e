package com.brirero.brirero.scenes.home.my_tours

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.scenes.profile.SignedInUser
import org.koin.androidx.compose.get

/**
 * The profile part of My Tours (TalveRixFragment's composeView2): the signed-in user as the profile
 * screen shows them; nothing while no one is signed in.
 */
@Composable
fun ProfileFragmentScreen() {
    val authRepository: AuthRepository = get()
    val user by authRepository.gpsUser.collectAsState()
    user?.let { SignedInUser(it) }
}
