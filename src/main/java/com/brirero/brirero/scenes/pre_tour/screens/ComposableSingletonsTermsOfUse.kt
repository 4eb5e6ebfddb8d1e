/*
 * Wraps the terms preview lambda once in a shared ComposableLambda.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.selveno.ui.ScreenPreviewLambda

internal object ComposableSingletonsTermsOfUse {
  /**
   * Built the same way as the sound-check one, but with its own key.
   */
  val termsOfUseContent: ComposableLambda =
      composableLambdaInstance(1562319153, false, ScreenPreviewLambda.termsPreview)
}
