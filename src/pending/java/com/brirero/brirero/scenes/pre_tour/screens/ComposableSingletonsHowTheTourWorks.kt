package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.selveno.ui.DriverIconLambda
import app.selveno.ui.PointIconsLambda
import app.selveno.ui.PointIconsRowContent
import app.selveno.ui.SelveNoBodyColumnContent
import app.selveno.ui.RouteIconLambda
import app.selveno.ui.ScreenPreviewLambda
import app.selveno.ui.StartPointIconContent

/**
 * The parts are numbered, not named. Only Part7 draws on ScreenPreviewLambda; the rest wrap icon
 * and layout lambdas.
 */
internal object ComposableSingletonsHowTheTourWorks {
  /**
   * Every part has its own constant key.
   */
  val howTheTourWorksPart1: ComposableLambda =
      composableLambdaInstance(255653000, false, DriverIconLambda.instance)

  val howTheTourWorksPart2: ComposableLambda =
      composableLambdaInstance(-1796076687, false, RouteIconLambda.instance)

  val howTheTourWorksPart3: ComposableLambda =
      composableLambdaInstance(-2032694512, false, PointIconsLambda.instance)

  val howTheTourWorksPart4: ComposableLambda =
      composableLambdaInstance(2025654959, false, PointIconsRowContent.instance)

  val howTheTourWorksPart5: ComposableLambda =
      composableLambdaInstance(1789037134, false, StartPointIconContent.instance)

  val howTheTourWorksPart6: ComposableLambda =
      composableLambdaInstance(475619796, false, SelveNoBodyColumnContent.instance)

  /**
   * Only the preview uses this, so changing it leaves parts 1–6 untouched.
   */
  val howTheTourWorksPart7: ComposableLambda =
      composableLambdaInstance(-1735862292, false, ScreenPreviewLambda.howWorksPreview)
}
