/*
 * Registers a LifecycleEffectObserver, built with the resume-pause scope, block, a shared callback
 * ref and 1, on the owner's lifecycle, and returns a disposal that undoes it.
 */
package lifecycle.compose

import observers.LifecycleEffectObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlin.jvm.internal.Ref

class ResumeEffectDisposable(
    private val owner: LifecycleOwner,
    private val scope: LifecycleResumePauseEffectScope,
    private val block: Function1<*, *>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val onStopOrDispose = Ref.ObjectRef<(() -> Unit)?>()
        val observer = LifecycleEffectObserver(scope, onStopOrDispose, block, 1)
        owner.lifecycle.addObserver(observer)
        return effectScope.onDispose {
            owner.lifecycle.removeObserver(observer)
            // After unregistering, runs whatever callback the observer left in the ref, so no
            // further lifecycle event reaches the observer during cleanup; an empty ref runs
            // nothing.
            onStopOrDispose.element?.invoke()
        }
    }
}
