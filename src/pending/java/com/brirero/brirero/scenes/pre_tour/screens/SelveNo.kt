package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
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
    // With navigation shown, the pager has only the WhereToStart page; otherwise it has four pages
    // in this fixed order.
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
    // pageCount follows screens.size, so each page index is an index into screens. Up to two pages
    // on each side stay composed.
    val state = rememberPagerState(pageCount = screens.size, initialOffscreenLimit = 2)
    val scope = rememberCoroutineScope()

    Box(modifier = Modifier.fillMaxSize()) {
        // Swiping is off, so the pager moves only through state and scope, which are handed to the
        // page content.
        HorizontalPager(
            state = state,
            dragEnabled = false
        ) { screenIx ->
            SelveNoPagerContent(
                page = screenIx,
                showNavigation = showNavigation,
                screens = screens,
                whereToStartText = whereToStartText,
                openMoreInfo = openMoreInfo,
                scope = scope,
                done = done,
                state = state,
                soundCheckPassed = soundCheckPassed,
                playSound = playSound,
                noSoundClicked = noSoundClicked,
                heardSound = heardSound,
            )
        }
    }
}
