package app.bundles

import android.os.Bundle

/**
 * Factory for creating new Bundle instances.
 */
private object BundleFactory : () -> Bundle {
    override fun invoke(): Bundle {
        // Each call returns a fresh, empty Bundle; instances are never shared.
        return Bundle()
    }
}
