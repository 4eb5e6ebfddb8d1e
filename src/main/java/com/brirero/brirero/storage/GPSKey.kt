/*
 * Defines a closed set of singleton keys, each a GPSKey and therefore a Key, and sorts them into
 * four companion lists: preference, download, auto-fail error and migration keys. Each of the 29
 * objects appears in exactly one of those lists.
 */
package com.brirero.brirero.storage

/**
 * Being sealed, all subtypes are declared in this file, so a when over GPSKey can be exhaustive;
 * nothing checks that a new object is also added to a companion list.
 */
sealed class GPSKey: Key {
    object AcceptedTerms : GPSKey()
    object TourDownloads : GPSKey()
    object TourUnzips : GPSKey()
    object ShownBrowseInstructions : GPSKey()
    object QueuedDownloads: GPSKey()
    object CompletedOnboarding: GPSKey()
    object FailedDownloads: GPSKey()
    object PreviouslyDeprecated: GPSKey()
    object JoinedMailingList: GPSKey()
    object ShowedBackgroundDisclosure: GPSKey()
    object AcceptedBackgroundPermission: GPSKey()
    object AutoFailErrorIndex: GPSKey()
    object LastAuthenticationProviderUsed: GPSKey()
    object StoreUserIdentifier: GPSKey()
    object ShownLegacyAutoImportDialog: GPSKey()
    object ShownRebrandDialog: GPSKey()
    object EnabledPushNotificationsOnServer: GPSKey()
    object HasShownPushNotificationDialog: GPSKey()
    object MapOfLastAccessedOwnedTours: GPSKey()
    object PushNotificationToken: GPSKey()

    //help content
    object LastHelpUpdateKey: GPSKey()

    //metadata
    object MetadataDownloadId: GPSKey()
    object MetadataUnzip: GPSKey()
    /**
     * Inside GPSKey this name resolves to this object, not to the data class of the same name in
     * this package, so that class needs a qualified name here.
     */
    object FailedMetadataDownload: GPSKey()
    object MetadataLastUpdate: GPSKey()
    object CatalogUpdate: GPSKey()
    object HelpContentResponseKey: GPSKey()

    //migrations
    object UpgradingEntry: GPSKey()
    object OwnedToursJson: GPSKey()

    /**
     * Returns the object's own class name, so AcceptedTerms prints as "AcceptedTerms" and renaming
     * an object changes its string form.
     */
    override fun toString(): String = javaClass.simpleName

    companion object {

        val preferenceKeys = listOf(
            AcceptedTerms,
            ShownBrowseInstructions,
            JoinedMailingList,
            ShowedBackgroundDisclosure,
            AcceptedBackgroundPermission,
            LastAuthenticationProviderUsed,
            StoreUserIdentifier,
            ShownLegacyAutoImportDialog,
            ShownRebrandDialog,
            EnabledPushNotificationsOnServer,
            HasShownPushNotificationDialog,
            MapOfLastAccessedOwnedTours,
            PushNotificationToken
        )

        /**
         * Grouping follows these lists, not the comment headings above: LastHelpUpdateKey, listed
         * under help content, and all metadata keys sit here with the download keys.
         */
        val downloadKeys = listOf(
            TourDownloads,
            TourUnzips,
            QueuedDownloads,
            CompletedOnboarding,
            FailedDownloads,
            PreviouslyDeprecated,
            LastHelpUpdateKey,
            MetadataDownloadId,
            MetadataUnzip,
            FailedMetadataDownload,
            MetadataLastUpdate,
            CatalogUpdate,
            HelpContentResponseKey
        )

        /**
         * Holds only AutoFailErrorIndex, which appears in no other list.
         */
        val autoFailErrorKeys = listOf(
            AutoFailErrorIndex
        )

        val migrationKeys = listOf(
            UpgradingEntry,
            OwnedToursJson
        )
    }
}
