package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import kotlin.jvm.internal.Ref

/**
 * The observer of lifecycle.compose.ResumeEffectDisposable (kind 1) and StartEffectDisposable
 * (kind 2): on ON_RESUME (ON_START) it runs [block] on [scope] and keeps the result's cleanup in
 * [onStopOrDispose]; on ON_PAUSE (ON_STOP) it runs that cleanup and clears it.
 */
class LifecycleEffectObserver(
    private val scope: Any,
    private val onStopOrDispose: Ref.ObjectRef<(() -> Unit)?>,
    private val block: Function1<*, *>,
    private val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val start = if (kind == 1) Lifecycle.Event.ON_RESUME else Lifecycle.Event.ON_START
        val stop = if (kind == 1) Lifecycle.Event.ON_PAUSE else Lifecycle.Event.ON_STOP
        @Suppress("UNCHECKED_CAST")
        when (event) {
            start -> {
                val result = (block as Function1<Any, Any>).invoke(scope)
                onStopOrDispose.element = if (kind == 1) {
                    (result as LifecyclePauseOrDisposeEffectResult)::runPauseOrOnDisposeEffect
                } else {
                    (result as LifecycleStopOrDisposeEffectResult)::runStopOrDisposeEffect
                }
            }
            stop -> {
                onStopOrDispose.element?.invoke()
                onStopOrDispose.element = null
            }
            else -> {}
        }
    }
}
