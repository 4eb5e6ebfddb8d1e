/*
 * Composes a fixed preview: a column holding the text Text with 20 dp padding, followed by two 50
 * dp images drawn from the same drawable resource, both labelled tour_plan_background. The
 * function takes a Composer and an Int of change flags and is shared through a single companion
 * instance. It emits the column node itself, creating it on first composition or reusing it
 * afterwards. It then composes the three children inside the column before endNode.
 */
package app.tour.audio

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.Dp

class TourPlanPreviewLambda : Function2<Any?, Any?, Any?> {

    companion object {
        /**
         * One instance serves every caller, since invoke reads no fields.
         */
        val instance = TourPlanPreviewLambda()
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // The body runs unless (changed and 3) equals 2 while the composer is skipping. For
        // example, changed = 2 with skipping set jumps to skipToGroupEnd.
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1321121889, changed, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons${'$'}SwipeableBottomSheetComposablesKt.lambda-7.<anonymous> (SwipeableBottomSheetComposables.kt:379)")
            }
            val modifier = Modifier.Companion
            val verticalArrangement = Arrangement.c
            // The column measure policy is built through the composer from the given vertical
            // arrangement and horizontal alignment, before the node is started.
            val measurePolicy = ColumnKt.columnMeasurePolicy(
                verticalArrangement,
                Alignment.Companion.n,
                composer,
                0,
            )
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // This must be matched by endNode after the second image. The text and both images
            // become children of this node because they are composed between the two calls.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val nodeComposer = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(nodeComposer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.`set-impl`(nodeComposer, localMap, ComposeUiNode.Companion.f)
            val setCompositeKeyHash = ComposeUiNode.Companion.j
            // The key hash is written only for a new node or when the stored value differs from
            // the current hash.
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != Integer.valueOf(compositeKeyHash)) {
                io.sentry.a_2.x(compositeKeyHash, nodeComposer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.`set-impl`(nodeComposer, materialized, ComposeUiNode.Companion.SetModifier)
            // The 20 dp padding applies to the text alone. The column itself keeps the plain
            // modifier.
            TextKt.`Text--4IGK_g`(
                "Text",
                PaddingKt.`padding-3ABfNKs`(modifier, Dp.`constructor-impl`(20f)),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                54,
                0,
                131068,
            )
            // Both images share one 50 dp size, so they always match, and changing this value
            // resizes both.
            val imageSize = 50f
            val firstImageModifier = SizeKt.`size-3ABfNKs`(modifier, Dp.`constructor-impl`(imageSize))
            ImageKt.Image(
                PainterResources_androidKt.painterResource(2131165445, composer, 6),
                "tour_plan_background",
                firstImageModifier,
                null,
                null,
                0.0f,
                null,
                composer,
                432,
                120,
            )
            val secondImageModifier = SizeKt.`size-3ABfNKs`(modifier, Dp.`constructor-impl`(imageSize))
            // The second image repeats the first call with its own modifier and a separate
            // painterResource lookup for the same resource id.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(2131165445, composer, 6),
                "tour_plan_background",
                secondImageModifier,
                null,
                null,
                0.0f,
                null,
                composer,
                432,
                120,
            )
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
