/*
 * Registers a LifecycleEffectObserver, built with the start-stop scope, block, a shared callback
 * ref and 2, on the owner's lifecycle, and returns a disposal that undoes it.
 */
package lifecycle.compose

import observers.LifecycleEffectObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import kotlin.jvm.internal.Ref

class StartEffectDisposable(
    private val owner: LifecycleOwner,
    private val scope: LifecycleStartStopEffectScope,
    private val block: Function1<*, *>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val onStopOrDispose = Ref.ObjectRef<(() -> Unit)?>()
        val observer = LifecycleEffectObserver(scope, onStopOrDispose, block, 2)
        owner.lifecycle.addObserver(observer)
        return effectScope.onDispose {
            owner.lifecycle.removeObserver(observer)
            // Runs only after the observer is removed, so cleanup never overlaps a later lifecycle
            // event; if the observer stored no callback in the ref, nothing runs.
            onStopOrDispose.element?.invoke()
        }
    }
}
