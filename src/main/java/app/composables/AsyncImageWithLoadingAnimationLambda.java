/*
 * Keeps the arguments of one AsyncImageWithLoadingAnimation call so Compose can run it again. The
 * generic invoke casts its inputs to a Composer and an Integer and hands off to the typed invoke.
 * That invoke repeats the call with the stored values and a freshly built change mask.
 */
package app.composables;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.views.composables.ImagesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AsyncImageWithLoadingAnimationLambda implements Function2 {
    public final String $contentDescription;
    public final boolean $crossfade;
    public final int $height;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final Uri $placeholder;
    public final int $width;
    /**
     * Change and default bit masks from the first call; $$default is sent back as it is, while
     * $$changed gets bit 0 set first.
     */
    public final int $$changed;
    public final int $$default;

    public AsyncImageWithLoadingAnimationLambda(final Uri $placeholder, final int $width, final int $height, final String $contentDescription, final boolean $crossfade, final Modifier $modifier, final Function0<Unit> $onClick, final int $$changed, final int $$default) {
        this.$placeholder = $placeholder;
        this.$width = $width;
        this.$height = $height;
        this.$contentDescription = $contentDescription;
        this.$crossfade = $crossfade;
        this.$modifier = $modifier;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    /**
     * Entry point for callers that only see Function2; a first argument that is not a Composer
     * throws ClassCastException, and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        this.invoke((Composer) o, ((Integer) o2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Setting bit 0 before updateChangedFlags makes Compose treat this rerun as forced, so the
     * image body runs even if no stored argument changed.
     */
    public final void invoke(final Composer composer, final int n) {
        ImagesKt.AsyncImageWithLoadingAnimation(this.$placeholder, this.$width, this.$height, this.$contentDescription, this.$crossfade, this.$modifier, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1), this.$$default);
    }
}
