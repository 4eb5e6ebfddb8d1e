package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.selveno.ui.BatteryAndChargingBodyLambda
import app.selveno.ui.ScreenPreviewLambda

/**
 * Keeping one shared instance per lambda keeps its reference stable across recompositions.
 */
internal object ComposableSingletonsBatteryAndCharging {
  /**
   * The first argument is the group key; false marks the lambda untracked.
   */
  val batteryAndChargingContent: ComposableLambda =
      composableLambdaInstance(-408180178, false, BatteryAndChargingBodyLambda.instance)

  val previewBatteryAndChargingContent: ComposableLambda =
      composableLambdaInstance(182360653, false, ScreenPreviewLambda.batteryPreview)
}
