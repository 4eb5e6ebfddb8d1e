/*
 * Exposes one top-level composable lambda that calls TourDetailsDrivingModeLambda with no
 * arguments.
 */
package com.brirero.brirero.scenes.home.catalog.details

import androidx.compose.runtime.Composable
import app.compose.screens.TourDetailsDrivingModeLambda

val tourDetailsComposable: @Composable () -> Unit = { TourDetailsDrivingModeLambda() }
