/*
 * Holds seven lambdas for the how-the-tour-works screen as shared single instances: five
 * row-scoped pieces that take a Modifier, one column-scoped body and one preview.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.selveno.ui.DriverIconLambda
import app.selveno.ui.PointIconsLambda
import app.selveno.ui.PointIconsRowContent
import app.selveno.ui.SelveNoBodyColumnContent
import app.selveno.ui.RouteIconLambda
import app.selveno.ui.StartPointIconContent

internal object ComposableSingletonsHowTheTourWorks {
  val howTheTourWorksPart1: @Composable RowScope.(Modifier) -> Unit = { DriverIconLambda(it) }

  val howTheTourWorksPart2: @Composable RowScope.(Modifier) -> Unit = { RouteIconLambda(it) }

  val howTheTourWorksPart3: @Composable RowScope.(Modifier) -> Unit = { PointIconsLambda(it) }

  /**
   * Passes the RowScope receiver explicitly along with the Modifier, unlike parts 1 to 3, which
   * forward only the Modifier.
   */
  val howTheTourWorksPart4: @Composable RowScope.(Modifier) -> Unit = { PointIconsRowContent(this, it) }

  val howTheTourWorksPart5: @Composable RowScope.(Modifier) -> Unit = { StartPointIconContent(this, it) }

  val howTheTourWorksPart6: @Composable ColumnScope.() -> Unit = { SelveNoBodyColumnContent(this) }

  /**
   * The preview calls HowTheTourWorks with both flags false and an empty click handler.
   */
  val howTheTourWorksPart7: @Composable () -> Unit = { HowTheTourWorks(false, false) {} }
}
