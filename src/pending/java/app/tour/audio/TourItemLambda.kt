/*
 * Supplies the content of one lazy-list row per index: a ListItem whose whole row is clickable,
 * with a shared icon and a text body built by TourItemLambdaBody for that index. The click handler
 * is a ClickResultAction for the index, kept in the composer's remembered slot. It is rebuilt only
 * when the index is reported changed or composer.f(context) returns true. The Context given at
 * construction is shared by every row.
 */
package app.tour.audio

import android.content.Context
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ListItemKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import app.tour.ClickResultAction
import com.brirero.brirero.scenes.tour.composables.`ComposableSingletons$SwipeableBottomSheetComposablesKt`

class TourItemLambda(
    val context: Context,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller has left the index bits (0x30) unset, they are filled from
        // composer.changed(index): 0x20 if the index differs from last time, 0x10 if not.
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // The row is skipped only when dirty and 0x91 equals 0x90 and the composer is skipping.
        // For changed = 0x90 with an unchanged index, dirty stays 0x90 and the row is skipped. For
        // changed = 0, dirty becomes 0x10, which differs from 0x90, so the row is composed.
        if (dirty and 0x91 != 0x90 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1201587365, dirty, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons${'$'}SwipeableBottomSheetComposablesKt.lambda-4.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SwipeableBottomSheetComposables.kt:326)")
            }
            val modifier = Modifier.Companion
            composer.startReplaceGroup(-281612627)
            // The Boolean or evaluates both sides, so composer.f(context) is called on every
            // composition. A changed index (0x20) alone is enough to force a new
            // ClickResultAction.
            val shouldRecompute = (dirty and 0x70 == 0x20) or composer.f(context)
            var rememberedValue = composer.rememberedValue()
            if (shouldRecompute || rememberedValue == Composer.Empty) {
                rememberedValue = ClickResultAction(index, 1, context)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            ListItemKt.ListItem(
                ClickableKt.`clickable-XHw0xAI$default`(
                    modifier,
                    false,
                    null,
                    null,
                    rememberedValue as Function0<Unit>,
                    7,
                    null,
                ),
                `ComposableSingletons$SwipeableBottomSheetComposablesKt`.listItemIcon,
                null,
                false,
                null,
                null,
                ComposableLambdaKt.rememberComposableLambda(
                    1895801409,
                    true,
                    TourItemLambdaBody(index),
                    composer,
                    0x36,
                ),
                composer,
                0x180030,
                0x3c,
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
