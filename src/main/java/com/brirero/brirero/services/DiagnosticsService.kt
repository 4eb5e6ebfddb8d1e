/*
 * Gathers a snapshot of account, catalog, help, tour and device state into a DiagnosticsReport.
 * buildReport reads each source's current value once. Where a source has no value yet, it puts in
 * placeholder text or 0.0, so it can be called at any time. toString builds a fresh report on
 * every call and pairs it with a new random UUID in DiagnosticInfo.
 */
package com.brirero.brirero.services

import android.os.Build
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.HelpContentResult
import com.brirero.brirero.repositories.HelpRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.storage.StorageController
import java.util.UUID

class DiagnosticsService(
    private val catalogRepository: CatalogRepository,
    private val ownershipRepository: OwnershipRepository,
    private val authUser: AuthRepository,
    private val help: HelpRepository,
    private val storage: StorageController,
    private val platform: String,
    ) {

    /**
     * buildReport reads this when it runs, so set it beforehand or the report shows "Unknown".
     */
    var appName: String = "Unknown"

    fun buildReport(): DiagnosticsReport {
        val ownedTours = ownershipRepository.getOwnedTours()?.map { TourVersion(it.id, it.version) } ?: emptyList()
        val installedTours = storage.getInstalledTourModels()?.map { TourVersion(it.id, it.version) } ?: emptyList()
        val userId = authUser.gpsUser.value?.uid ?: "Unknown User"
        val storeUserId = authUser.userIdentifier.value ?: "Unknown Store UserId"
        val catalogVersion = catalogRepository.catalog.value?.version ?: 0.0
        // Only UpToDate and Success carry a version; every other result, such as loading or an
        // error, is reported as "unknown".
        val helpVersion = help.contentFlow.value.let {
            when(it){
                is HelpContentResult.UpToDate-> it.helpVersion
                is HelpContentResult.Success -> it.result.version()
                else -> "unknown"
            } }
        // Arguments are positional, so their order must match the DiagnosticsReport constructor;
        // the device field joins manufacturer, brand and model with dots.
        return DiagnosticsReport(
            storeUserId,
            userId,
            appName,
            catalogVersion,
            helpVersion,
            ownedTours,
            installedTours,
            platform,
            "2.3.4.4234",
            "4234",
            "${Build.MANUFACTURER}.${Build.BRAND}.${Build.MODEL}",
            "${Build.VERSION.SDK_INT}"
        )
    }

    override fun toString(): String {
        val id = UUID.randomUUID().toString()
        val report = buildReport()
        return DiagnosticInfo(id, report).toString()
    }
}
