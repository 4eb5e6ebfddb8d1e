/*
 * On a Compose restart, calls the three-key lifecycle effect again with the captured keys, owner,
 * block and group key; kind 0 selects LifecycleResumeEffect, any other kind LifecycleStartEffect.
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

/** Restart lambda for the three-key overload of the effect. */
class LifecycleEffectKeyLambda(
    private val key1: Any?,
    private val key2: Any?,
    private val key3: Any?,
    private val owner: LifecycleOwner,
    private val block: Function1<*, *>,
    private val changedFlags: Int,
    private val key: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is unused; the captured flags get bit 0 set and pass through
        // updateChangedFlags.
        val flags = updateChangedFlags(changedFlags or 0b1)
        when (kind) {
            // The cast of block is unchecked, so kind must match the effect scope block expects.
            0 -> LifecycleResumeEffect(key1, key2, key3, owner, block as LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult, composer, flags, key)
            else -> LifecycleStartEffect(key1, key2, key3, owner, block as LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult, composer, flags, key)
        }
    }
}
