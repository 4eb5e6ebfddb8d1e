/*
 * Shared single instances of the too-far screen's body and preview lambdas.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.selveno.ui.TourBodyTextLambda

internal object ComposableSingletonsTourTooFar {
  val tourTooFarContent: @Composable ColumnScope.() -> Unit = { TourBodyTextLambda(1) }

  /**
   * The preview passes true plus two empty handlers.
   */
  val previewTourTooFarContent: @Composable () -> Unit = { TourTooFar(true, {}, {}) }
}
