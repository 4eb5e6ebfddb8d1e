/*
 * Compose modifier node that offers key events to replaceable handlers before the soft keyboard
 * receives them. The pre-intercept handler serves the earlier pass and the intercept handler the
 * later one. Each handler's Boolean result is returned as the consumed flag.
 */
package app.compose.keys;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.key.SoftKeyboardInterceptionModifierNode;

import kotlin.jvm.functions.Function1;

// Forwards key events to optional handlers before the soft keyboard sees them.
public final class SoftKeyboardInterceptor extends Modifier.Node implements SoftKeyboardInterceptionModifierNode {
    /**
     * A null handler means the event is reported as not consumed and continues to the keyboard.
     */
    public Function1 interceptHandler;
    public Function1 preInterceptHandler;

    @Override
    public final boolean onInterceptKeyBeforeSoftKeyboard_ZmokQxo(KeyEvent keyEvent) {
        Function1 function1 = this.interceptHandler;
        if (function1 != null) {
            // The handler receives the event boxed as a Compose KeyEvent and must return a
            // Boolean, or the cast fails.
            return (Boolean) function1.invoke(androidx.compose.ui.input.key.KeyEvent.box_impl(keyEvent));
        }
        return false;
    }

    @Override
    public final boolean onPreInterceptKeyBeforeSoftKeyboard_ZmokQxo(KeyEvent keyEvent) {
        Function1 function1 = this.preInterceptHandler;
        if (function1 != null) {
            return (Boolean) function1.invoke(androidx.compose.ui.input.key.KeyEvent.box_impl(keyEvent));
        }
        return false;
    }
}
