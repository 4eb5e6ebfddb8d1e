/*
 * Creates two composable lambdas once, when the object initialises, each wrapping a spacer item's
 * shared INSTANCE, so callers reuse them instead of rebuilding them.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.catalog.expand.HeaderSpacerItem
import app.catalog.expand.TopSpacerItem

// Shared instances of the composable lambdas that capture nothing.
object `ComposableSingletons$ExpandComposablesKt` {
    @JvmField
    val lambda1: ComposableLambda = composableLambdaInstance(1569071408, false, TopSpacerItem.INSTANCE)

    @JvmField
    val lambda2: ComposableLambda = composableLambdaInstance(51308776, false, HeaderSpacerItem.INSTANCE)
}
