package com.brirero.brirero.scenes.home.catalog.details

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.screens.TourDetailsDrivingModeLambda

/**
 * Built once when the file loads, so every caller shares one lambda instance.
 */
val tourDetailsComposable: ComposableLambda = composableLambdaInstance(
	1710470917,
	false,
	TourDetailsDrivingModeLambda.INSTANCE
)
