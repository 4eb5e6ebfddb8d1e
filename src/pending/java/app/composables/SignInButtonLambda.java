/*
 * Captures all arguments of one SignInButton call so Compose can rerun it. The generic invoke
 * casts its inputs to a Composer and a boxed Integer and delegates to the typed invoke. That
 * invoke passes the stored values back in constructor order, followed by two change masks and one
 * default mask.
 */
package app.composables;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import com.brirero.brirero.scenes.views.composables.ButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SignInButtonLambda implements Function2 {
    public final ButtonColors $colors;
    public final ColorFilter $colorFilter;
    public final PaddingValues $contentPadding;
    public final long $disabledTextColor;
    public final Painter $icon;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final Dp $spaceBetween;
    public final String $text;
    public final TextStyle $textStyle;
    /**
     * Two change masks cover the call's parameters, and $$default records which arguments were
     * left at their defaults in the first call.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final String $secondaryText;

    /**
     * Parameter order here matches the SignInButton call in the typed invoke, not the field
     * declaration order above, so keep the two in step when adding an argument.
     */
    public SignInButtonLambda(final Modifier $modifier, final PaddingValues $contentPadding, final String $text, final long $disabledTextColor, final TextStyle $textStyle, final String $secondaryText, final ButtonColors $colors, final Painter $icon, final Dp $spaceBetween, final ColorFilter $colorFilter, final Function0<Unit> $onClick, final int $$changed, final int $$changed1, final int $$default) {
        this.$modifier = $modifier;
        this.$contentPadding = $contentPadding;
        this.$text = $text;
        this.$disabledTextColor = $disabledTextColor;
        this.$textStyle = $textStyle;
        this.$secondaryText = $secondaryText;
        this.$colors = $colors;
        this.$icon = $icon;
        this.$spaceBetween = $spaceBetween;
        this.$colorFilter = $colorFilter;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
        this.$$default = $$default;
    }

    /**
     * A first argument that is not a Composer throws ClassCastException, and a second that is not
     * an Integer does the same; otherwise Unit.INSTANCE is returned.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        this.invoke((Composer) o, ((Integer) o2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Only $$changed gets bit 0 set, which forces the rerun. $$changed1 goes through
     * updateChangedFlags without that bit, and $$default is passed unchanged.
     */
    public final void invoke(final Composer composer, final int n) {
        ButtonsKt.SignInButton_UnA6Fvc(this.$modifier, this.$contentPadding, this.$text, this.$disabledTextColor, this.$textStyle, this.$secondaryText, this.$colors, this.$icon, this.$spaceBetween, this.$colorFilter, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1), RecomposeScopeImplKt.updateChangedFlags($$changed1), this.$$default);
    }
}
