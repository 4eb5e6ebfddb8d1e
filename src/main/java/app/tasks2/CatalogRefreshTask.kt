/*
 * Loads the stored catalog from file first, then requests a catalog update with the flag true.
 */
package app.tasks2

import com.brirero.brirero.App

class CatalogRefreshTask(private val app: App) {
    suspend fun run() {
        val catalogRepository = app.catalogRepository
        catalogRepository.loadCatalogFromFile()
        app.catalogRepository.requestCatalogUpdate(
            true
        )
    }
}
