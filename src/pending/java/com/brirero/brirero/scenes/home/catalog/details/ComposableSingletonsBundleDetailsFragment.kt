package com.brirero.brirero.scenes.home.catalog.details

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.screens.BundleDetailsDrivingModeLambda

/**
 * Built once when the file loads, so every caller shares one lambda instance.
 */
val bundleDetailsComposable: ComposableLambda = composableLambdaInstance(
	-1923636667,
	false,
	BundleDetailsDrivingModeLambda.INSTANCE
)
