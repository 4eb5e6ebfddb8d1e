/*
 * Suspends, handing each emitted user value to a fresh UserStateCollector.
 */
package app.profile

import com.brirero.brirero.scenes.profile.ProfileFragment

import kotlinx.coroutines.flow.collectLatest

suspend fun ProfileFragment.collectAuthState() {
    authRepository.gpsUser.collectLatest {
        UserStateCollector().update(it)
    }
}
