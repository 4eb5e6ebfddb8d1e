/*
 * Builds the battery-and-charging screen by giving SelveNoContent a fixed screen value, a shared
 * body lambda and a bottom button that calls startClicked; the preview wraps a collapsed instance
 * in a Surface.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import app.selveno.ui.BatteryAndChargingButton

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Arguments are positional, so reordering SelveNoContent's parameters would break this call.
 */
@Composable
fun BatteryAndCharging(isExpanded: Boolean, startClicked: () -> Unit) =
    SelveNoContent(isExpanded, SelveNoScreen.BatteryAndCharging, ComposableSingletonsBatteryAndCharging.batteryAndChargingContent) { BatteryAndChargingButton(startClicked) }

/**
 * Renders the screen collapsed, with a no-op start handler.
 */
@Preview
@Composable
fun PreviewBatteryAndCharging() = Surface(content = ComposableSingletonsBatteryAndCharging.previewBatteryAndChargingContent)
