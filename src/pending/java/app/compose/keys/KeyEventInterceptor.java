/*
 * Compose modifier node that passes each key event to a replaceable handler. The platform event is
 * boxed into Compose's KeyEvent value class first, and the handler's Boolean is returned as the
 * consumed flag.
 */
package app.compose.keys;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.key.KeyInputModifierNode;

import kotlin.jvm.functions.Function1;

// Forwards key events to optional handlers.
public final class KeyEventInterceptor extends Modifier.Node implements KeyInputModifierNode {
    /**
     * Both handlers are public and mutable, so they can be swapped after the node exists. A null
     * handler reports the event as not consumed.
     */
    public Function1 keyEventHandler;
    public Function1 preKeyEventHandler;

    @Override
    public final boolean onKeyEvent_ZmokQxo(KeyEvent keyEvent) {
        Function1 function1 = this.keyEventHandler;
        if (function1 != null) {
            // The handler must return a Boolean; any other result fails the cast with
            // ClassCastException.
            return (Boolean) function1.invoke(androidx.compose.ui.input.key.KeyEvent.box_impl(keyEvent));
        }
        return false;
    }

    @Override
    public final boolean onPreKeyEvent_ZmokQxo(KeyEvent keyEvent) {
        Function1 function1 = this.preKeyEventHandler;
        if (function1 != null) {
            return (Boolean) function1.invoke(androidx.compose.ui.input.key.KeyEvent.box_impl(keyEvent));
        }
        return false;
    }
}
