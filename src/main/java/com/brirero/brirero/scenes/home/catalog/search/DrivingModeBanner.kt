package com.brirero.brirero.scenes.home.catalog.search

import androidx.compose.runtime.Composable
import catalog.search.support.DrivingModeLambda

/** The driving-mode notice over the search results (body in DrivingModeLambda). */
@Composable
fun DrivingModeBanner() {
    DrivingModeLambda.content()
}
