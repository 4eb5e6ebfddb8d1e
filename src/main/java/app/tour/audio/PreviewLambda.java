/*
 * Selects one of ten preview composables by the kind number and draws it with the Composer passed
 * to invoke. kind 0 to 8 each map to one named preview. Every other value, including negatives,
 * falls to the header typography preview. All branches share one flag computation from changedBits
 * and return Unit.
 */
package app.tour.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.tour.composables.HighlightsAnchorBarKt;
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetComposablesKt;
import com.brirero.brirero.scenes.views.DownloadViewKt;
import com.brirero.brirero.scenes.views.composables.ButtonsKt;
import com.brirero.brirero.scenes.views.composables.ImagesKt;
import com.brirero.brirero.scenes.views.composables.TypographyStylesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewLambda implements Function2 {
    /**
     * Chooses the branch in invoke, and no check limits its range, so 9, 42 or -1 all give
     * PreviewHeadersNormal.
     */
    public final int kind;
    public final int changedBits;

    /**
     * Arguments come flags first and kind second: new PreviewLambda(0, 3) selects
     * DownloadViewPreview, not the kind 0 divider.
     */
    public PreviewLambda(int changedBits, int kind) {
        this.kind = kind;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The int passed to invoke was unboxed and dropped just above; only kind picks the branch,
        // and only changedBits feeds the flags.
        switch (i) {
            case 0:
                HighlightsAnchorBarKt.ItemDivider(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                SwipeableBottomSheetComposablesKt.ListContentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 2:
                SwipeableBottomSheetComposablesKt.BoxContentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 3:
                DownloadViewKt.DownloadViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 4:
                DownloadViewKt.UpdatingViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 5:
                DownloadViewKt.UpdateViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 6:
                DownloadViewKt.PlayViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 7:
                ButtonsKt.PreviewButtons(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 8:
                ImagesKt.PreviewImages(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            // Reached for any kind outside 0 to 8.
            default:
                TypographyStylesKt.PreviewHeadersNormal(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
