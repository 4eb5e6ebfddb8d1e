/*
 * On a Compose restart, calls the vararg lifecycle effect again with the captured keys, owner,
 * block and group key, choosing LifecycleResumeEffect for kind 0.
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

/** Restart lambda for the vararg (keys array) overload of the effect. */
class LifecycleEffectArrayLambda(
    private val keys: Array<Any?>,
    private val owner: LifecycleOwner,
    private val block: Function1<*, *>,
    private val changedFlags: Int,
    private val key: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Spreads a copy, leaving the captured array untouched.
        val ks = keys.copyOf()
        // The changed argument is ignored; the captured flags get bit 0 set and pass through
        // updateChangedFlags.
        val flags = updateChangedFlags(changedFlags or 0b1)
        when (kind) {
            // block is cast without a runtime check, so kind must match the scope type block was
            // written for.
            0 -> LifecycleResumeEffect(*ks, lifecycleOwner = owner, effects = block as LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult, composer, flags, key)
            else -> LifecycleStartEffect(*ks, lifecycleOwner = owner, effects = block as LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult, composer, flags, key)
        }
    }
}
