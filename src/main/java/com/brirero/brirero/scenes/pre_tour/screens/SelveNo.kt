/*
 * Shows the pre-tour onboarding as a horizontal pager whose page list depends on showNavigation:
 * one WhereToStart page when it is true, and four pages otherwise. User swiping is disabled, so
 * every page change has to come from SelveNoPagerContent. That content receives the shared pager
 * state and coroutine scope, along with the callbacks for finishing, moving on and the sound
 * check.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.selveno.ui.SelveNoPagerContent
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

@Composable
@OptIn(ExperimentalPagerApi::class)
fun SelveNoPager(
    whereToStartText: String,
    showNavigation: Boolean,
    openMoreInfo: () -> Unit,
    soundCheckPassed: Boolean,
    playSound: () -> Unit,
    heardSound: (() -> Unit) -> Unit,
    noSoundClicked: () -> Unit,
    done: () -> Unit,
) {
    // With navigation shown, the sound check, tour explanation and battery pages are skipped, and
    // only the start page appears.
    val screens = if (showNavigation) {
        listOf(
            SelveNoScreen.WhereToStart,
        )
    } else {
        listOf(
            SelveNoScreen.WhereToStart,
            SelveNoScreen.SoundCheck,
            SelveNoScreen.HowTourWorks,
            SelveNoScreen.BatteryAndCharging
        )
    }
    // count follows screens.size, so each page index is an index into screens.
    val state = rememberPagerState()
    // The scope is remembered, so the same instance survives recomposition and is shared with
    // every page's content.
    val scope = rememberCoroutineScope()

    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(
            count = screens.size,
            state = state,
            userScrollEnabled = false
        ) { screenIx ->
            SelveNoPagerContent(
                showNavigation = showNavigation,
                screens = screens,
                tourName = whereToStartText,
                onFinish = openMoreInfo,
                scope = scope,
                onNext = done,
                pagerState = state,
                soundCheckPassed = soundCheckPassed,
                onSoundCheck = playSound,
                onRetry = noSoundClicked,
                onSoundCheckResult = heardSound,
            )(this, screenIx)
        }
    }
}
