/*
 * A sun.misc.SignalHandler whose handle method ignores every signal passed to it.
 */
package app.debug;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlerNoOp implements SignalHandler {
    public SignalHandlerNoOp() {
    }

    @Override
    public void handle(Signal signal) {
    }
}
