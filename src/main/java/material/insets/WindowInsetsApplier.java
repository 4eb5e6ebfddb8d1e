/*
 * Adds the system window insets to a view's relative padding and applies it, mapping the left and
 * right insets to start and end by layout direction.
 */
package material.insets;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class WindowInsetsApplier implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        relativePadding.bottom += windowInsetsCompat.getSystemWindowInsetBottom();
        // Layout direction 1 is right-to-left; there a left inset of 10 and a right inset of 20
        // add 20 to start and 10 to end.
        boolean z = ViewCompat.getLayoutDirection(view) == 1;
        int b = windowInsetsCompat.getSystemWindowInsetLeft();
        int c = windowInsetsCompat.getSystemWindowInsetRight();
        relativePadding.start += z ? c : b;
        relativePadding.end += z ? b : c;
        ViewCompat.setPaddingRelative(view, relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom);
        // The received insets are passed on as they came.
        return windowInsetsCompat;
    }
}
