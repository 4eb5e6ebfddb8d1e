/*
 * Stateless nested scroll connection shared through one instance. E hands back the whole available
 * offset when the source equals NestedScrollSource.e, and Offset.b for any other source. p returns
 * all available velocity boxed. S and v defer to the interface's default pre-fling and pre-scroll
 * behaviour.
 */
package scroll;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.input.nestedscroll.NestedScrollSource;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

public final class PassThroughScrollConnection implements NestedScrollConnection {
    /**
     * The class holds no fields, so this one object can serve every caller.
     */
    public static final PassThroughScrollConnection instance = new PassThroughScrollConnection();

    @Override
    public final long E(long consumed, long available, int source) {
        NestedScrollSource.Companion.getClass();
        // Only this source gets the available offset back. Other sources get Offset.b.
        if (NestedScrollSource.equals_impl0(source, NestedScrollSource.e)) {
            return available;
        }
        Offset.Companion.getClass();
        return Offset.b;
    }

    @Override
    public final Object S(long available, Continuation continuation) {
        return NestedScrollConnection.DefaultImpls.onPreFling_QWom1Mo(this, available, continuation);
    }

    @Override
    public final Object p(long consumed, long available, Continuation continuation) {
        // Returns the available velocity unchanged, boxed for the continuation-based signature.
        return Velocity.box_impl(available);
    }

    @Override
    public final long v(int source, long available) {
        return NestedScrollConnection.DefaultImpls.onPreScroll_OzD1aCk(this, available, source);
    }
}
