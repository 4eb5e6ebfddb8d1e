package com.brirero.brirero.scenes.pre_tour

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.brirero.brirero.scenes.onboarding.OnboardingViewModel
import com.brirero.brirero.scenes.pre_tour.screens.BrowseTour
import com.brirero.brirero.scenes.pre_tour.screens.HowTheTourWorks
import com.brirero.brirero.scenes.pre_tour.screens.TermsOfUse
import com.brirero.brirero.scenes.pre_tour.screens.TermsOfUseCar
import com.brirero.brirero.scenes.pre_tour.screens.TourTooFar
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.car.CarInterface

/** Browse instructions of HowToBrowseTourFragment; the fragment goes on to the tour itself. */
@Composable
fun HowToBrowseTourScreen(onContinue: () -> Unit) {
    BrowseTour(onContinue)
}

/** How the tour works, shown on its own by HowTheTourWorksContentFragment. */
@Composable
fun WelcomeActivityBottomBar(onComplete: () -> Unit = {}) {
    HowTheTourWorks(false, false, onComplete)
}

/** The not-near screen: simulate the tour or browse it. */
@Composable
fun NotNearScreen(
    ivUrl: String?,
    onSimulationButtonCLicked: () -> Unit,
    onBrowseToursButtonClicked: () -> Unit,
    distanceInMeters: Int,
) {
    TourTooFar(false, onSimulationButtonCLicked, onBrowseToursButtonClicked)
}

/** A top app bar with a title and a navigation icon above the content. */
@Composable
fun ToolbarWrapper(
    title: String,
    navigationIcon: @Composable () -> Unit,
    backgroundColor: Color,
    elevation: Dp,
    contentColor: Color,
    content: @Composable () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = navigationIcon,
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                elevation = elevation,
            )
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) { content() }
    }
}

/**
 * The terms prompt of car onboarding: accepting stores acceptedTerms, which OnboardingActivity
 * collects to move on.
 */
@Composable
fun TermsPromptContent(
    carRepository: CarInterface,
    userPreferences: UserPreferences,
    onboardingVM: OnboardingViewModel,
) {
    if (carRepository.isCar()) {
        TermsOfUseCar(onNavigate = { _, _ -> }, onComplete = { userPreferences.setAcceptedTerms() })
    } else {
        TermsOfUse(onNavigate = {}, onComplete = { userPreferences.setAcceptedTerms() })
    }
}
