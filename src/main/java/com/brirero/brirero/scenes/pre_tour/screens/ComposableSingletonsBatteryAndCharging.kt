/*
 * Keeps the battery screen's body and preview lambdas as single shared instances.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.selveno.ui.BatteryAndChargingBodyLambda

internal object ComposableSingletonsBatteryAndCharging {
  val batteryAndChargingContent: @Composable ColumnScope.() -> Unit = { BatteryAndChargingBodyLambda() }

  /**
   * Collapsed screen with an empty start handler.
   */
  val previewBatteryAndChargingContent: @Composable () -> Unit = { BatteryAndCharging(false) {} }
}
