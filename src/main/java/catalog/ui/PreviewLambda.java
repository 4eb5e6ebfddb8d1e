/*
 * Re-invokes one of thirty composables, chosen by a stored kind, each taking only a composer and
 * changed flags. The single class serves every target: preview functions, dialogs, and small
 * pieces such as a divider or a loading indicator across several screens. invoke casts the first
 * argument to Composer and unboxes the second without using it. It then sets bit 0 of the stored
 * flags, passes them through updateChangedFlags and calls the target, and the result is always
 * Unit.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.catalog.BannerAlertKt;
import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;
import com.brirero.brirero.scenes.home.catalog.details.PurchaseNotAvailableDialogKt;
import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;
import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionDialogKt;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;
import com.brirero.brirero.scenes.home.my_tours.composable.UpgradeRequiredDialogKt;
import com.brirero.brirero.scenes.other.DiagnosticReportDialogsKt;
import com.brirero.brirero.scenes.other.signin.SigninComposablesKt;
import com.brirero.brirero.scenes.pre_tour.composables.TextKt;
import com.brirero.brirero.scenes.pre_tour.screens.BatteryAndChargingKt;
import com.brirero.brirero.scenes.pre_tour.screens.BrowseTourKt;
import com.brirero.brirero.scenes.pre_tour.screens.HowTheTourWorksKt;
import com.brirero.brirero.scenes.pre_tour.screens.SoundCheckKt;
import com.brirero.brirero.scenes.pre_tour.screens.TermsOfUseKt;
import com.brirero.brirero.scenes.pre_tour.screens.TourTooFarKt;
import com.brirero.brirero.scenes.pre_tour.screens.WhereToStartTourKt;
import com.brirero.brirero.scenes.profile.DeleteProfileScreenKt;
import com.brirero.brirero.scenes.profile.ProfileComposablesKt;
import com.brirero.brirero.scenes.tour.TourScreenKt;
import com.brirero.brirero.scenes.tour.composables.DialogsKt;
import com.brirero.brirero.scenes.tour.composables.HighlightsAnchorBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The class holds nothing but the kind and the flags, so every target it calls must take no
 * parameters besides the composer and the flags.
 */
public final class PreviewLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 through 28 each map to a fixed target, and any other value
     * goes to the default branch.
     */
    public final int kind;
    /**
     * Changed flags recorded at the original call; invoke never modifies this field and derives a
     * new value on each call.
     */
    public final int flags;

    /**
     * The first parameter is the flags and the second the kind, the reverse of the field order, so
     * new PreviewLambda(0, 5) renders ExpandComposablesKt.Preview with flags 0.
     */
    public PreviewLambda(int i, int i2) {
        this.kind = i2;
        this.flags = i;
    }

    /**
     * To add a target, add a new case with an unused kind; a kind with no case reaches
     * CenteredAnchor without any error.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The cast throws ClassCastException if the caller passes anything other than a Composer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The switch is on the stored kind, not on the int argument, so one instance always
        // renders the same target whatever the caller passes.
        switch (i) {
            case 0:
                // With stored flags 0 this passes updateChangedFlags(1); with flags 1 the OR
                // changes nothing and the same value is passed.
                BannerAlertKt.BannerAlertPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                RegionComposablesKt.DrivingModePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                RegionComposablesKt.RegionsHeaderPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                RegionComposablesKt.RegionPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                PurchaseNotAvailableDialogKt.dialogPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                ExpandComposablesKt.Preview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 6:
                // Kinds 6 and 7 call two different functions of the same CodeRedemptionDialogKt
                // class, so the kind, not the class, decides which one runs.
                CodeRedemptionDialogKt.previewCodeRedemptionSignInRequired(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 7:
                CodeRedemptionDialogKt.previewCodeRedemptionPopup(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 8:
                TalveRixComposablesKt.FooterLabelPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 9:
                UpgradeRequiredDialogKt.ForceUpgradeDialogPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 10:
                // Kinds 10 and 11 call dialog composables directly rather than functions named as
                // previews; like every other branch, they receive only the composer and the flags.
                DiagnosticReportDialogsKt.UploadFailureDialog(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 11:
                DiagnosticReportDialogsKt.UploadProgressDialog(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 12:
                SigninComposablesKt.SigninScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 13:
                TextKt.PreviewText(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 14:
                BatteryAndChargingKt.PreviewBatteryAndCharging(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 15:
                BrowseTourKt.PreviewBrowseTour(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 16:
                HowTheTourWorksKt.PreviewHowTheTourWork(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 17:
                SoundCheckKt.PreviewSoundCheck(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 18:
                TermsOfUseKt.PreviewTermsOfUse(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 19:
                TourTooFarKt.PreviewTourTooFar(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 20:
                WhereToStartTourKt.PreviewWhereToStartTour(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 21:
                // Kinds 21 and 22 render a loading indicator and a profile divider, neither of
                // which takes parameters of its own.
                DeleteProfileScreenKt.LoadingIndicator(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 22:
                ProfileComposablesKt.ProfileDivider(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 23:
                ProfileComposablesKt.PreviewProfileScreenContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 24:
                // Kinds 24 and 25 both target TourScreenKt, and kinds 26 and 27 both target
                // DialogsKt.
                TourScreenKt.AttributionsText(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 25:
                TourScreenKt.HighlightDetailPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 26:
                DialogsKt.TourScreenInfoDialogPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 27:
                DialogsKt.TourScreenProgressDialogPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 28:
                HighlightsAnchorBarKt.HighlightsDetailAnchorBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Kind 29 and every value outside 0 to 28, including negatives, end up here, so a
            // wrong kind renders CenteredAnchor instead of failing.
            default:
                HighlightsAnchorBarKt.CenteredAnchor(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
