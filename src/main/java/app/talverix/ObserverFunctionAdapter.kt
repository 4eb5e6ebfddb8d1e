/*
 * Lets a plain function be registered as a lifecycle Observer: each change calls the function, and
 * the function's result is dropped.
 */
package app.talverix

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards every value to [function]; equality follows the wrapped function.
 */
class ObserverFunctionAdapter(
    @JvmField val variant: Int,
    @JvmField val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter counts as equal if it wraps an equal
        // function, whatever its variant, so two adapters built around one function match.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    /**
     * Hashing only the function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
