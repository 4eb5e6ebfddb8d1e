@file:Suppress("NULL_FOR_NONNULL_TYPE")

package app.dispatch2

import com.brirero.brirero.repositories.HelpContentCollector

/**
 * Re-enters the repository's suspending response handling when resumed.
 */
class HelpContentContinuation(
    private val repository: HelpContentCollector,
) {
    /**
     * Every resume re-enters handleResponse with a null argument.
     */
    suspend fun invokeSuspend(): Any? = repository.handleResponse(null)
}
