/*
 * Compose pointer-input handler that drives one supplied block with one of three gesture routines.
 * Selector 0 hands the block to ContextMenuGestures' onRightClickDown. Selector 1 runs a
 * PointerAwaitBlock inside awaitPointerEventScope, and any other value runs a PointerDragBlock
 * there. Each path returns Unit when it finishes without suspending, or the suspension marker
 * otherwise.
 */
package app.compose.pointer;

import gestures.PointerDragBlock;
import intrinsics.CoroutineIntrinsics;
import pointerinput.PointerAwaitBlock;

import androidx.compose.foundation.contextmenu.ContextMenuGestures_androidKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Pointer input handler whose gesture handling is chosen by the field.
public final class PointerInputHandler implements PointerInputEventHandler {
    public final Function1 block;
    public final int switching_field;

    public PointerInputHandler(int n, Function1 function1) {
        this.switching_field = n;
        this.block = function1;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object object;
        int n = this.switching_field;
        if (n != 0) {
            if (n != 1) {
                // Coroutine contract: if the call suspended, the COROUTINE_SUSPENDED marker must
                // be returned unchanged so the caller is resumed later. Any other result means the
                // gesture completed, and Unit is returned in its place.
                if ((object = pointerInputScope.awaitPointerEventScope(new PointerDragBlock(this.block, null), continuation)) != CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return object;
            }
            // Only selector 1 calls r() on the scope, before entering the await block.
            pointerInputScope.r();
            if ((object = pointerInputScope.awaitPointerEventScope(new PointerAwaitBlock(this.block, null), continuation)) != CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
                return Unit.INSTANCE;
            }
            return object;
        }
        if ((object = ContextMenuGestures_androidKt.onRightClickDown(pointerInputScope, this.block, continuation)) != CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
            return Unit.INSTANCE;
        }
        return object;
    }
}
