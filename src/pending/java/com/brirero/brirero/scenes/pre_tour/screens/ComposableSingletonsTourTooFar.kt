package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.selveno.ui.ScreenPreviewLambda
import app.selveno.ui.TourBodyTextLambda

internal object ComposableSingletonsTourTooFar {
  /**
   * Takes the tourTooFar member of TourBodyTextLambda, the same holder BrowseTour's content uses.
   */
  val tourTooFarContent: ComposableLambda =
      composableLambdaInstance(-1551711558, false, TourBodyTextLambda.tourTooFar)

  val previewTourTooFarContent: ComposableLambda =
      composableLambdaInstance(-722523059, false, ScreenPreviewLambda.tooFarPreview)
}
