/*
 * Renders one page of a horizontal onboarding pager, choosing the screen composable from screens
 * by page index. Each screen's advance callback calls scrollToPage with the next index. That call
 * animates the shared PagerState forward, or calls onNext once the last screen is passed. The
 * sound-check page hands that advance action to onSoundCheckResult instead of running it. When
 * showNavigation is false, the page also draws a page indicator and a link that calls onNext
 * straight away.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.screens.BatteryAndCharging
import com.brirero.brirero.scenes.pre_tour.screens.HowTheTourWorks
import com.brirero.brirero.scenes.pre_tour.screens.SelveNoScreen
import com.brirero.brirero.scenes.pre_tour.screens.SoundCheck
import com.brirero.brirero.scenes.pre_tour.screens.WhereToStartTour
import com.brirero.brirero.scenes.views.composables.LinkButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pager page indices must line up with positions in screens, because invoke indexes the list
 * directly by page.
 */
class SelveNoPagerContent(
    private val showNavigation: Boolean,
    private val screens: List<SelveNoScreen>,
    private val tourName: String,
    private val onFinish: () -> Unit,
    private val scope: CoroutineScope,
    private val onNext: () -> Unit,
    private val pagerState: PagerState,
    private val soundCheckPassed: Boolean,
    private val onSoundCheck: () -> Unit,
    private val onRetry: () -> Unit,
    private val onSoundCheckResult: (() -> Unit) -> Unit,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // The weighted Row takes all height not used by the bottom bar, keeping the indicator and
        // link pinned at the bottom.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier.weight(1f)) {
                // Chaining .run { } makes the when an expression, so the compiler requires every
                // SelveNoScreen case to be handled. Indexing throws if the pager has more pages
                // than the list.
                when (val screen = screens[page]) {
                    SelveNoScreen.WhereToStart ->
                        WhereToStartTour(
                            tourName,
                            showNavigation,
                            onFinish,
                            { scrollToPage(scope, page + 1, screens, onNext, pagerState) },
                        )

                    SelveNoScreen.HowTourWorks ->
                        HowTheTourWorks(
                            showNavigation,
                            false,
                            { scrollToPage(scope, page + 1, screens, onNext, pagerState) },
                        )

                    SelveNoScreen.BatteryAndCharging ->
                        BatteryAndCharging(
                            showNavigation,
                            { scrollToPage(scope, page + 1, screens, onNext, pagerState) },
                        )

                    // The loading flag reflects the stored sound-check result rather than local state.
                    SelveNoScreen.SoundCheck ->
                        SoundCheck(
                            showNavigation,
                            soundCheckPassed,
                            onSoundCheck,
                            onRetry,
                            {
                                // onSoundCheckResult receives the advance action and decides
                                // whether and when to call it, so this page moves on only through
                                // that callback.
                                onSoundCheckResult { scrollToPage(scope, page + 1, screens, onNext, pagerState) }
                            },
                        )

                    // TourTooFar and BrowseTour are not wizard pages; they draw nothing, leaving an empty page.
                    SelveNoScreen.TourTooFar, SelveNoScreen.BrowseTour -> Unit
                }.run { }
            }
            // The indicator and link show only when showNavigation is false.
            if (!showNavigation) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The inactive dots use the same route color at 22% alpha.
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        modifier =
                            Modifier
                                .padding(16.dp)
                                .align(Alignment.Center),
                        activeColor = colorResource(id = R.color.map_route),
                        inactiveColor = colorResource(id = R.color.map_route).copy(alpha = 0.22f),
                    )
                    // Calls onNext directly, so it leaves the wizard without stepping through the
                    // remaining screens.
                    LinkButton(
                        modifier =
                            Modifier
                                .padding(20.dp)
                                .align(Alignment.CenterEnd),
                        text = stringResource(id = R.string.select_tour_next),
                        false,
                        onClick = onNext,
                    )
                }
            }
        }
    }

    /**
     * Every value scrollToPage needs is passed in, so it reads no instance state.
     */
    private companion object {
        fun scrollToPage(
            scope: CoroutineScope,
            page: Int,
            screens: List<SelveNoScreen>,
            onNext: () -> Unit,
            pagerState: PagerState,
        ) {
            // animateScrollToPage suspends, so it runs in a coroutine on the supplied scope, and
            // onNext then also runs inside that coroutine. Example: with four screens, advancing
            // from page 3 asks for 4, which is not below 4, so onNext runs instead of a scroll.
            scope.launch {
                if (page < screens.size) {
                    pagerState.animateScrollToPage(page)
                } else {
                    onNext()
                }
            }
        }
    }
}
