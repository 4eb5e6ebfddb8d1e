/*
 * Packs the arguments for the guide top app bar so that a Composer can draw it later. invoke hands
 * every stored field to GuideAlongTopAppBar, together with the composer it receives.
 */
package app.tour.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import com.brirero.brirero.scenes.tour.composables.GuideAlongTopAppBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GuideTopAppBarLambda implements Function2 {
    public final Function0 onBack;
    public final String title;
    public final int count;
    public final TextStyle titleStyle;
    public final Function0 onAction;
    public final int changedBits;
    public final int defaultBits;

    public GuideTopAppBarLambda(Function0 onBack, String title, int count, TextStyle titleStyle, Function0 onAction, int changedBits, int defaultBits) {
        this.onBack = onBack;
        this.title = title;
        this.count = count;
        this.titleStyle = titleStyle;
        this.onAction = onAction;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer and then discarded; a value that is not an
        // Integer fails the cast.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The app bar height is read and its value thrown away; nothing below uses it.
        float unused = GuideAlongTopAppBarKt.getAppBarHeight();
        // The stored flags get their lowest bit set and are normalized by updateChangedFlags;
        // defaultBits passes through as given.
        GuideAlongTopAppBarKt.GuideAlongTopAppBar(this.onBack, this.title, this.count, this.titleStyle, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
        return Unit.INSTANCE;
    }
}
