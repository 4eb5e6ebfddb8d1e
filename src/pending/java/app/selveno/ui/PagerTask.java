/*
 * Runs one of two unrelated tasks through a single Function0, chosen by kind. The scroll
 * constructor stores a coroutine scope, page index, list, completion callback and pager state, and
 * for kinds 0 to 3 invoke passes them to SelveNoPagerContent.scrollToPage. The endpoint
 * constructor fixes kind at 4 and reuses the same Object fields for protocol, host, port, engine
 * and username, which invoke casts back to build a CIO Endpoint.
 */
package app.selveno.ui;

import com.google.accompanist.pager.PagerState;

import io.ktor.client.engine.cio.CIOEngine;
import io.ktor.client.engine.cio.Endpoint;
import io.ktor.http.URLProtocol;
import io.ktor.http.URLProtocolKt;

import app.dispatch2.DeferredAction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shared task: kinds 0-3 scroll the pager; any other kind builds a CIO {@link Endpoint}
 * from the captured protocol, host, port and engine.
 */
public final class PagerTask implements Function0 {

    /**
     * Values 0 to 3 select scrolling, and 4 or any other value selects the endpoint branch.
     */
    public final int kind;

    public final Object scope;

    public final Object list;

    public final int index;

    public final Object onDone;

    public final Object pagerState;

    /**
     * Fields keep their scroll names here: scope holds the protocol, list the host, index the
     * port, onDone the engine and pagerState the username.
     */
    public PagerTask(
            final URLProtocol urlProtocol, final String host,
            final int port, final CIOEngine engine,
            final String username
    ) {
        this.kind = 4;
        this.scope = urlProtocol;
        this.list = host;
        this.index = port;
        this.onDone = engine;
        this.pagerState = username;
    }

    /**
     * kind must be 0 to 3; any other value sends invoke to the endpoint branch, where casting the
     * stored scroll values throws ClassCastException.
     */
    public PagerTask(final CoroutineScope scope, final int index,
                     final List list, final Function0 onDone,
                     final PagerState pagerState, final int kind) {
        this.kind = kind;
        this.scope = scope;
        this.index = index;
        this.list = list;
        this.onDone = onDone;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 make the identical scrollToPage call and return Unit.
        switch (this.kind) {
            case 0:
                SelveNoPagerContent.scrollToPage((CoroutineScope)this.scope, this.index, (List)this.list,
                                                 (Function0)this.onDone, (PagerState)this.pagerState);
                return Unit.INSTANCE;

            case 1:
                SelveNoPagerContent.scrollToPage((CoroutineScope)this.scope, this.index, (List)this.list,
                                                 (Function0)this.onDone, (PagerState)this.pagerState);
                return Unit.INSTANCE;

            case 2:
                SelveNoPagerContent.scrollToPage((CoroutineScope)this.scope, this.index, (List)this.list,
                                                 (Function0)this.onDone, (PagerState)this.pagerState);
                return Unit.INSTANCE;

            case 3:
                SelveNoPagerContent.scrollToPage((CoroutineScope)this.scope, this.index, (List)this.list,
                                                 (Function0)this.onDone, (PagerState)this.pagerState);
                return Unit.INSTANCE;

            default:
                final int engineConstant = CIOEngine.l;
                final CIOEngine engine = (CIOEngine)this.onDone;
                // The secure flag comes only from the protocol, while host and port are used as
                // stored.
                final boolean is_secure = URLProtocolKt.isSecure((URLProtocol)this.scope);
                Endpoint.Companion.getClass();
                // Three engine fields pass straight through, and the last argument is a
                // DeferredAction built from 23, the engine and the username; the Endpoint, not
                // Unit, is returned.
                return new Endpoint((String)this.list,
                                    this.index,
                                    is_secure,
                                    engine.d,
                                    engine.i,
                                    engine.k,
                                    new DeferredAction(23, engine,
                                                       (String)this.pagerState));
        }
    }
}
