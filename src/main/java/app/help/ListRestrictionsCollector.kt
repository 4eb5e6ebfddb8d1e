package app.help

import com.brirero.brirero.scenes.other.ListFragment

internal class ListRestrictionsCollector(
    private val fragment: ListFragment,
) {
    suspend fun collect() {
        // Suspends while restrictions keep emitting, passing each value to SheetHeaderLambda.
        fragment.carRepository.uxActiveRestrictions.collect(SheetHeaderLambda(fragment, 0))
    }
}
