/*
 * Supplies composable bodies that each take a Composer and an Int of change flags, with the body
 * chosen by the kind given at construction. Kinds 0, 1 and 2 each emit one layout node built with
 * a Box measure policy. Inside it they place TourScreenProgressDialog, TourScreenInfoDialog or
 * HighlightsDetailAnchorBar, which gets a callback remembered once per call site. Kind 3 and every
 * other kind only open and close a trace section and emit nothing. Each node-emitting branch keeps
 * the same order: start a reusable node, create or reuse it, write its measure policy, composition
 * locals, key hash and modifier, compose the child, then end the node.
 */
package app.tour.audio

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.tour.actions.NoOpUnitAction
import com.brirero.brirero.scenes.tour.composables.HighlightsDetailAnchorBar
import com.brirero.brirero.scenes.tour.composables.TourScreenInfoDialog
import com.brirero.brirero.scenes.tour.composables.TourScreenProgressDialog

/**
 * kind is fixed at construction and read on every invoke. The values 0 to 3 each select their own
 * branch, and any other value, including 4 and negatives, falls to the last branch.
 */
class TourComposableLambdas(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    // Each shared instance selects one composable body by kind.
    companion object {
        val progressDialogLambda = TourComposableLambdas(0)
        val infoDialogLambda = TourComposableLambdas(1)
        val highlightsBarLambda = TourComposableLambdas(2)

        val bottomSheetLambda1 = TourComposableLambdas(3)
        /**
         * Kind 4 has no branch of its own, so this instance runs the else branch, which emits no
         * node.
         */
        val bottomSheetLambda5 = TourComposableLambdas(4)
    }

    /**
     * p1 is cast to Composer and p2 to Number, so other argument types throw ClassCastException.
     * Every branch ends with Unit, which becomes the returned value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The infix and binds tighter than !=, so this tests (changed and 3) != 2. The
                // body runs unless those low bits equal 2 while the composer is skipping. For
                // example, changed = 2 with skipping set goes to skipToGroupEnd, while changed = 0
                // or 3 always composes the body.
                if (changed and 0x3 != 0x2 || !composer.skipping) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace start and trace end are both guarded by isTraceInProgress, so they
                        // stay paired within one branch.
                        ComposerKt.traceEventStart(-1059460958, changed, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons${'$'}DialogsKt.lambda-1.<anonymous> (Dialogs.kt:102)")
                    }
                    val modifier = Modifier.Companion
                    val contentAlignment = Alignment.Companion.b
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        contentAlignment,
                        false,
                    )
                    // The key hash and the composition local map are read from the composer before
                    // startReusableNode, so they describe the position of this call.
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(
                        composer,
                        0,
                    )
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(
                        composer,
                        modifier,
                    )
                    val factory = ComposeUiNode.Companion.b
                    // A node can only be emitted when the composer has an applier; otherwise
                    // invalidApplier is called before any node work starts.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // startReusableNode must be matched by the endNode call after the child. On
                    // first composition inserting is true and the factory builds a new node; on
                    // recomposition the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set writes a property only when inserting or when the value differs
                    // from the remembered one, so an unchanged policy or local map causes no
                    // update.
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    Updater.`set-impl`(nodeComposer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.`set-impl`(nodeComposer, localMap, ComposeUiNode.Companion.f)
                    val setCompositeKeyHash = ComposeUiNode.Companion.j
                    // The key hash is written for a new node or when the stored hash differs. On a
                    // recomposition where the hash is the same as last time, nothing is written.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != Integer.valueOf(compositeKeyHash)) {
                        io.sentry.a_2.x(compositeKeyHash, nodeComposer, compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.`set-impl`(nodeComposer, materialized, ComposeUiNode.Companion.SetModifier)
                    // The replace group with a fixed key wraps the remember step so the callback
                    // keeps a stable slot. NoOpUnitAction is created only while the slot holds
                    // Composer.Empty. The first composition stores it, and later recompositions
                    // hand the dialog that same instance.
                    composer.startReplaceGroup(-1958976144)
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue == Composer.Empty) {
                        rememberedValue = NoOpUnitAction(17)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceGroup()
                    // The remembered action is cast to a no-argument Unit function and passed as
                    // the dialog's callback. The dialog is composed inside the node before endNode
                    // closes it.
                    TourScreenProgressDialog(
                        0,
                        rememberedValue as Function0<Unit>,
                        composer,
                        0x30,
                        0x1,
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Uses the same node sequence as kind 0. Only the trace key, the group key, the action
            // argument 18 and the composed child differ.
            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (changed and 0x3 != 0x2 || !composer.skipping) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1917596225, changed, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons${'$'}DialogsKt.lambda-2.<anonymous> (Dialogs.kt:112)")
                    }
                    val modifier = Modifier.Companion
                    val contentAlignment = Alignment.Companion.b
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        contentAlignment,
                        false,
                    )
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(
                        composer,
                        0,
                    )
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(
                        composer,
                        modifier,
                    )
                    val factory = ComposeUiNode.Companion.b
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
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
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != Integer.valueOf(compositeKeyHash)) {
                        io.sentry.a_2.x(compositeKeyHash, nodeComposer, compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.`set-impl`(nodeComposer, materialized, ComposeUiNode.Companion.SetModifier)
                    composer.startReplaceGroup(-997353679)
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue == Composer.Empty) {
                        rememberedValue = NoOpUnitAction(18)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceGroup()
                    // The three Int arguments are fixed constants, and the remembered action is
                    // passed as the callback.
                    TourScreenInfoDialog(
                        2131165420,
                        2131886673,
                        2131886674,
                        rememberedValue as Function0<Unit>,
                        composer,
                        0xdb6,
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Uses the same node sequence as kind 0, with group key 590666396, action argument 19
            // and HighlightsDetailAnchorBar as the child.
            2 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (changed and 0x3 != 0x2 || !composer.skipping) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2091163315, changed, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons${'$'}HighlightsAnchorBarKt.lambda-1.<anonymous> (HighlightsAnchorBar.kt:174)")
                    }
                    val modifier = Modifier.Companion
                    val contentAlignment = Alignment.Companion.b
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        contentAlignment,
                        false,
                    )
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(
                        composer,
                        0,
                    )
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(
                        composer,
                        modifier,
                    )
                    val factory = ComposeUiNode.Companion.b
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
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
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != Integer.valueOf(compositeKeyHash)) {
                        io.sentry.a_2.x(compositeKeyHash, nodeComposer, compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.`set-impl`(nodeComposer, materialized, ComposeUiNode.Companion.SetModifier)
                    composer.startReplaceGroup(590666396)
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue == Composer.Empty) {
                        rememberedValue = NoOpUnitAction(19)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceGroup()
                    // The bar receives the literal strings title and subRow, so its text is the
                    // same for every caller.
                    HighlightsDetailAnchorBar(
                        "title",
                        "subRow",
                        rememberedValue as Function0<Unit>,
                        composer,
                        0x1b6,
                        0,
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 3 composes nothing. When not skipped it only opens and closes a trace section;
            // when skipped it jumps to the group end.
            3 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (changed and 0x3 != 0x2 || !composer.skipping) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2130858811, changed, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons${'$'}SwipeableBottomSheetComposablesKt.lambda-1.<anonymous> (SwipeableBottomSheetComposables.kt:317)")
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Reached for kind 4 and for any kind other than 0 to 3; like kind 3 it emits no
                // node.
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (changed and 0x3 != 0x2 || !composer.skipping) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-303097949, changed, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons${'$'}SwipeableBottomSheetComposablesKt.lambda-5.<anonymous> (SwipeableBottomSheetComposables.kt:371)")
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
