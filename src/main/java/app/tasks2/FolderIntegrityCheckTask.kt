/*
 * Starts the tour folder integrity check, passing a LocationDistanceComparator built from the app
 * and 7.
 */
package app.tasks2

import app.callbacks.LocationDistanceComparator
import com.brirero.brirero.App

class FolderIntegrityCheckTask(private val app: App) {
    fun run() {
        app.folderMigration.tourFolderIntegrityCheck(LocationDistanceComparator(app, 7))
    }
}
