/*
 * Supplies preview bodies for seven pre-tour screens through a single Function2 whose kind picks
 * the body, after invoke casts its arguments to a Composer and a Number. Every body follows the
 * same order: skip when allowed, open a trace event when tracing, remember one to three callbacks
 * in keyed replace groups, call the screen with fixed values and a literal changed mask, then
 * close the trace. The six shared instances cover kinds 0 to 5, and any other kind renders the
 * WhereToStartTour preview. The only state an instance holds is kind.
 */
package app.selveno.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.util.DebouncedClickHandler;
import app.util.NoOpUnitAction;

import com.brirero.brirero.scenes.pre_tour.screens.BatteryAndChargingKt;
import com.brirero.brirero.scenes.pre_tour.screens.BrowseTourKt;
import com.brirero.brirero.scenes.pre_tour.screens.HowTheTourWorksKt;
import com.brirero.brirero.scenes.pre_tour.screens.SoundCheckKt;
import com.brirero.brirero.scenes.pre_tour.screens.TermsOfUseKt;
import com.brirero.brirero.scenes.pre_tour.screens.TourTooFarKt;
import com.brirero.brirero.scenes.pre_tour.screens.WhereToStartTourKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composable preview content for the pre-tour screens, selected by {@code kind}. */
public final class ScreenPreviewLambda implements Function2 {

    /**
     * Shared instances, one per kind from 0 to 5; kind 0 renders the BatteryAndCharging preview.
     */
    public static final ScreenPreviewLambda batteryPreview = new ScreenPreviewLambda(0);

    /**
     * Kind 1 renders the BrowseTour preview.
     */
    public static final ScreenPreviewLambda browsePreview = new ScreenPreviewLambda(1);

    /**
     * Kind 2 renders HowTheTourWorks with expanded and enabled both false.
     */
    public static final ScreenPreviewLambda howWorksPreview = new ScreenPreviewLambda(2);

    /**
     * Kind 3 renders SoundCheck with three remembered no-op callbacks.
     */
    public static final ScreenPreviewLambda soundCheckPreview = new ScreenPreviewLambda(3);

    /**
     * Kind 4 renders TermsOfUse, whose first callback is a one-argument DebouncedClickHandler.
     */
    public static final ScreenPreviewLambda termsPreview = new ScreenPreviewLambda(4);

    /**
     * Kind 5 renders TourTooFar; none of the six shared instances reaches the default branch.
     */
    public static final ScreenPreviewLambda tooFarPreview = new ScreenPreviewLambda(5);

    /**
     * Values 0 to 5 map to one body each, and every other value, including negatives, falls to the
     * default body.
     */
    public final int kind;

    public ScreenPreviewLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The first argument must be a Composer and the second a Number, or the casts in the
        // chosen branch throw ClassCastException before any body runs.
        switch (this.kind) {
            case 0:
                return this.lambda1((Composer)p1, ((Number)p2).intValue());

            case 1:
                return this.lambda2((Composer)p1, ((Number)p2).intValue());

            case 2:
                return this.lambda3((Composer)p1, ((Number)p2).intValue());

            case 3:
                return this.lambda4((Composer)p1, ((Number)p2).intValue());

            case 4:
                return this.lambda5((Composer)p1, ((Number)p2).intValue());

            case 5:
                return this.lambda6((Composer)p1, ((Number)p2).intValue());

            // Reached for any kind outside 0 to 5, such as new ScreenPreviewLambda(6) or -1, and
            // shows the WhereToStartTour preview.
            default:
                return this.lambda7((Composer)p1, ((Number)p2).intValue());
        }
    }

    /**
     * BatteryAndCharging preview that remembers one no-op onNext and calls the screen with false
     * as its first argument.
     */
    private Unit lambda1(final Composer composer, int changed) {
        // Skips only when the low two bits of changed equal 2 and the composer allows skipping:
        // changed 2 or 6 with skipping on skips, while 0, 1 or 3 always run the body, because 0&3,
        // 1&3 and 3&3 are not 2.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Start and end share one guard and one branch, so each traceEventStart gets exactly
            // one traceEventEnd; the key and label identify this body in traces.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        182360653, changed, -1,
                        "com.brirero.brirero.scenes.pre_tour.screens" +
                                ".ComposableSingletons$BatteryAndChargingKt" +
                                ".lambda-2.<anonymous> (BatteryAndCharging.kt:42)");
            }

            // The callback is remembered inside its own replace group with a fixed key. It is
            // built only when rememberedValue returns Composer.Companion.getEmpty(), then stored, so
            // recompositions pass the same instance to the screen.
            composer.startReplaceGroup(1485931727);
            Object rem = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rem == Composer.Companion.getEmpty()) {
                rem = new NoOpUnitAction(3);
                composer.updateRememberedValue(rem);
            }
            Function0 onNext = (Function0)rem;
            composer.endReplaceGroup();

            // The mask 54 is a fixed literal, and the incoming changed value is not forwarded to
            // the screen.
            BatteryAndChargingKt.BatteryAndCharging(false, onNext, composer, 54);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * BrowseTour preview with one remembered onNext, passed with the literal mask 6.
     */
    private Unit lambda2(final Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        1612990271, changed, -1,
                        "com.brirero.brirero.scenes.pre_tour.screens.ComposableSingletons" +
                                "$BrowseTourKt.lambda-2.<anonymous> (BrowseTour.kt:43)");
            }

            // Same remember pattern as the battery body, under its own group key so the two
            // bodies' slots stay apart.
            composer.startReplaceGroup(1797553192);
            Object rem = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rem == Composer.Companion.getEmpty()) {
                rem = new NoOpUnitAction(4);
                composer.updateRememberedValue(rem);
            }
            Function0 onNext = (Function0)rem;
            composer.endReplaceGroup();

            BrowseTourKt.BrowseTour(onNext, composer, 6);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * HowTheTourWorks preview with expanded and enabled false and a remembered onClick.
     */
    private Unit lambda3(final Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -1735862292, changed, -1,
                        "com.brirero.brirero.scenes.pre_tour.screens" +
                                ".ComposableSingletons$HowTheTourWorksKt" +
                                ".lambda-7.<anonymous> (HowTheTourWorks.kt:131)");
            }

            // The first composition finds the empty sentinel and stores a new NoOpUnitAction, and
            // later compositions reuse that stored instance.
            composer.startReplaceGroup(-1560045513);
            Object rem = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rem == Composer.Companion.getEmpty()) {
                rem = new NoOpUnitAction(5);
                composer.updateRememberedValue(rem);
            }
            Function0 onClick = (Function0)rem;
            composer.endReplaceGroup();

            HowTheTourWorksKt.HowTheTourWorks(false, false, onClick, composer, 438);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * SoundCheck preview that remembers onRecord, onPlay and onNext in that order, the order
     * SoundCheck receives them.
     */
    private Unit lambda4(final Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        591843473, changed, -1,
                        "com.brirero.brirero.scenes.pre_tour.screens" +
                                ".ComposableSingletons$SoundCheckKt" +
                                ".lambda-1.<anonymous> (SoundCheck.kt:85)");
            }

            composer.startReplaceGroup(-997705328);
            Object rem = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rem == Composer.Companion.getEmpty()) {
                rem = new NoOpUnitAction(6);
                composer.updateRememberedValue(rem);
            }
            Function0 onRecord = (Function0)rem;
            composer.endReplaceGroup();

            // Each callback gets its own replace group with a distinct key, so the three
            // remembered values sit in separate slots.
            composer.startReplaceGroup(-997705200);
            Object rem2 = composer.rememberedValue();
            if (rem2 == Composer.Companion.getEmpty()) {
                rem2 = new NoOpUnitAction(7);
                composer.updateRememberedValue(rem2);
            }
            Function0 onPlay = (Function0)rem2;
            composer.endReplaceGroup();

            composer.startReplaceGroup(-997705072);
            Object rem3 = composer.rememberedValue();
            if (rem3 == Composer.Companion.getEmpty()) {
                rem3 = new NoOpUnitAction(8);
                composer.updateRememberedValue(rem3);
            }
            Function0 onNext = (Function0)rem3;
            composer.endReplaceGroup();

            // False is passed for both leading flags, with 28086 as the literal changed mask.
            SoundCheckKt.SoundCheck(false, false, onRecord, onPlay, onNext, composer, 28086);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * TermsOfUse preview: the first callback takes one argument, so a DebouncedClickHandler is
     * stored and cast to Function1, while the second is a no-op Function0.
     */
    private Unit lambda5(final Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        1562319153, changed, -1,
                        "com.brirero.brirero.scenes.pre_tour.screens" +
                                ".ComposableSingletons$TermsOfUseKt" +
                                ".lambda-1.<anonymous> (TermsOfUse.kt:221)");
            }

            composer.startReplaceGroup(846430816);
            Object rem = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rem == Composer.Companion.getEmpty()) {
                rem = new DebouncedClickHandler(2);
                composer.updateRememberedValue(rem);
            }
            Function1 onFinished = (Function1)rem;
            composer.endReplaceGroup();

            composer.startReplaceGroup(846430944);
            Object rem2 = composer.rememberedValue();
            if (rem2 == Composer.Companion.getEmpty()) {
                rem2 = new NoOpUnitAction(9);
                composer.updateRememberedValue(rem2);
            }
            Function0 onNext = (Function0)rem2;
            composer.endReplaceGroup();

            // onFinished and onNext are passed in that order with the literal mask 54.
            TermsOfUseKt.TermsOfUse(onFinished, onNext, composer, 54);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * TourTooFar preview passing false first, then a remembered onClick and onNext.
     */
    private Unit lambda6(final Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -722523059, changed, -1,
                        "com.brirero.brirero.scenes.pre_tour.screens" +
                                ".ComposableSingletons$TourTooFarKt" +
                                ".lambda-2.<anonymous> (TourTooFar.kt:54)");
            }

            composer.startReplaceGroup(122430191);
            Object rem = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rem == Composer.Companion.getEmpty()) {
                rem = new NoOpUnitAction(10);
                composer.updateRememberedValue(rem);
            }
            Function0 onClick = (Function0)rem;
            composer.endReplaceGroup();

            // onNext has its own group key, separate from the one used for onClick.
            composer.startReplaceGroup(122430319);
            Object rem2 = composer.rememberedValue();
            if (rem2 == Composer.Companion.getEmpty()) {
                rem2 = new NoOpUnitAction(11);
                composer.updateRememberedValue(rem2);
            }
            Function0 onNext = (Function0)rem2;
            composer.endReplaceGroup();

            TourTooFarKt.TourTooFar(false, onClick, onNext, composer, 438);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * WhereToStartTour preview used by the default branch; it remembers onClick and onNext and
     * passes a fixed block of text.
     */
    private Unit lambda7(final Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        432887251, changed, -1,
                        "com.brirero.brirero.scenes.pre_tour.screens" +
                                ".PreviewWhereToStartTour.<anonymous> (WhereToStartTour.kt:63)");
            }

            composer.startReplaceGroup(-184686694);
            Object rem = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rem == Composer.Companion.getEmpty()) {
                rem = new NoOpUnitAction(12);
                composer.updateRememberedValue(rem);
            }
            Function0 onClick = (Function0)rem;
            composer.endReplaceGroup();

            composer.startReplaceGroup(-184686566);
            Object rem2 = composer.rememberedValue();
            if (rem2 == Composer.Companion.getEmpty()) {
                rem2 = new NoOpUnitAction(13);
                composer.updateRememberedValue(rem2);
            }
            Function0 onNext = (Function0)rem2;
            composer.endReplaceGroup();

            // The text is one literal with blank lines between its paragraphs; the second argument
            // is false and 3510 is the changed mask.
            WhereToStartTourKt.WhereToStartTour(
                    "This tour is a loop.\n\n There are no specific start locations.\n\n Just join anywhere along the tour route and commentary will play at the next audio location.\n\n Tap More Info for detailed information of easy places to join.\n\nA recommended place to start is on Robson Street, facing west (driving in the direction of Stanley Park). You will be able to hear commentary once you cross Burrard St. Once on the tour route, the audio includes instructions about important turns and directions.",
                    false, onClick, onNext, composer, 3510);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        // Every body returns Unit whether it skipped or rendered, so invoke returns Unit.INSTANCE
        // whenever no cast fails.
        return Unit.INSTANCE;
    }
}
