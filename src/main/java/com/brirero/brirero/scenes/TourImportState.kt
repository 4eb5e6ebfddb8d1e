package com.brirero.brirero.scenes

sealed class TourImportState {
    object Idle : TourImportState()
    object RequiresSignIn : TourImportState()
    class Importing : TourImportState()
    /**
     * totalToImport counts only the tours picked for import; already-owned tours are excluded unless the
     * debug option is on.
     */
    class Complete(val totalToImport: Int, val importedCount: Int) : TourImportState()
}
