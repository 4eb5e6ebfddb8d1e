/*
 * Defers a pager scroll by handing it to a consumer: invoke wraps the captured scope, index, list,
 * completion callback and pager state in a PagerTask of kind 3 and passes that task to consumer.
 */
package app.selveno.ui;

import com.google.accompanist.pager.PagerState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/** Hands a pager-scroll task to the captured consumer. */
public final class PagerTaskLauncher implements Function0 {

    public final Function1 consumer;

    public final CoroutineScope scope;

    public final int index;

    public final List list;

    public final Function0 onDone;

    public final PagerState pagerState;

    public PagerTaskLauncher(
            final Function1 consumer, final CoroutineScope scope, final int index,
            final List list, final Function0 onDone, final PagerState pagerState
    ) {
        this.consumer = consumer;
        this.scope = scope;
        this.index = index;
        this.list = list;
        this.onDone = onDone;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        final Function1 consumer = this.consumer;
        // Kind 3 makes the task's invoke call scrollToPage when the consumer runs it; the
        // consumer's return value is discarded and Unit is returned.
        consumer.invoke(new PagerTask(this.scope, this.index, this.list, this.onDone, this.pagerState,
                                      3));
        return Unit.INSTANCE;
    }
}
