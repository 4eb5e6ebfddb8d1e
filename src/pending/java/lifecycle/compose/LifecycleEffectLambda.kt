/*
 * Serves as the Compose restart callback, forwarding the two captured keys, owner, block and group
 * key unchanged to the chosen effect.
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

/** Restart lambda that calls the two-key [LifecycleResumeEffect] ([kind] 0) or
 *  [LifecycleStartEffect] (any other [kind]) again. */
class LifecycleEffectLambda(
    private val key1: Any?,
    private val key2: Any?,
    private val owner: LifecycleOwner,
    private val block: Function1<*, *>,
    private val changedFlags: Int,
    private val key: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The changed parameter plays no part; flags are the captured ones with bit 0 set,
        // adjusted by updateChangedFlags.
        val flags = updateChangedFlags(changedFlags or 0b1)
        when (kind) {
            // Nothing checks block against the scope type at the cast, so kind and block must come
            // from the same effect.
            0 -> LifecycleResumeEffect(key1, key2, owner, block as LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult, composer, flags, key)
            else -> LifecycleStartEffect(key1, key2, owner, block as LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult, composer, flags, key)
        }
    }
}
