/*
 * On a Compose restart, calls the keyless lifecycle effect again with the captured owner, block
 * and group key, choosing LifecycleResumeEffect for kind 0 and LifecycleStartEffect otherwise.
 */
package lifecycle.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

/** Restart lambda for the owner-and-block overload of the effect. */
class LifecycleEffectSimpleLambda(
    private val owner: LifecycleOwner,
    private val block: Function1<*, *>,
    private val changedFlags: Int,
    private val key: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored; the captured flags get bit 0 set and pass through
        // updateChangedFlags.
        val flags = updateChangedFlags(changedFlags or 0b1)
        when (kind) {
            // block is cast unchecked, so kind must agree with the scope type block was built for.
            0 -> LifecycleResumeEffect(owner, block as LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult, composer, flags, key)
            else -> LifecycleStartEffect(owner, block as LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult, composer, flags, key)
        }
    }
}
