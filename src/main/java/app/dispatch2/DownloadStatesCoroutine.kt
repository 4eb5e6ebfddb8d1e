/*
 * Asks the tour repository to update download states, once per invocation.
 */
package app.dispatch2

import com.brirero.brirero.repositories.TourRepository

class DownloadStatesCoroutine(private val repository: TourRepository) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        repository.updateDownloadStates()
    }
}
