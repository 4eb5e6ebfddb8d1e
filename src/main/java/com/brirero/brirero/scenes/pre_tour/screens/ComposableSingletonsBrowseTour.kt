/*
 * Shared single instances of the browse-tour body and preview lambdas.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.selveno.ui.TourBodyTextLambda

internal object ComposableSingletonsBrowseTour {
  /**
   * TourTooFar's body calls this with 1 instead of 0.
   */
  val browseTourContent: @Composable ColumnScope.() -> Unit = { TourBodyTextLambda(0) }

  val previewBrowseTourContent: @Composable () -> Unit = { BrowseTour {} }
}
