/*
 * Invoking it always throws IllegalStateException rather than returning a LifecycleOwner; DEFAULT
 * holds one shared instance.
 */
package lifecycle.compose

import androidx.lifecycle.LifecycleOwner

class LocalLifecycleOwnerMissing : Function0<LifecycleOwner> {
    override operator fun invoke(): LifecycleOwner = error("CompositionLocal LocalLifecycleOwner not present")

    companion object {
        val DEFAULT = LocalLifecycleOwnerMissing()
    }
}
