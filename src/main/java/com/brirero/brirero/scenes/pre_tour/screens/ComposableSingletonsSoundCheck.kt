/*
 * Wraps the sound-check preview lambda once in a ComposableLambda so that every caller shares one
 * instance.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.selveno.ui.ScreenPreviewLambda

internal object ComposableSingletonsSoundCheck {
  /**
   * Passes false as the tracked flag.
   */
  val soundCheckContent: ComposableLambda =
      composableLambdaInstance(591843473, false, ScreenPreviewLambda.soundCheckPreview)
}
