package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.selveno.ui.ScreenPreviewLambda
import app.selveno.ui.TourBodyTextLambda

internal object ComposableSingletonsBrowseTour {
  /**
   * Shares TourBodyTextLambda with TourTooFar and picks its browseTour member; each keeps a
   * distinct key.
   */
  val browseTourContent: ComposableLambda =
      composableLambdaInstance(1030728818, false, TourBodyTextLambda.browseTour)

  val previewBrowseTourContent: ComposableLambda =
      composableLambdaInstance(1612990271, false, ScreenPreviewLambda.browsePreview)
}
