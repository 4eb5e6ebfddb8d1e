/*
 * Chooses the active metadata root, preferring a downloaded folder over the bundled asset copy.
 */
package com.brirero.brirero.models.metadata.data_structure

class Metadata(){
    companion object{
        /**
         * Shared mutable state: set it before calling metadataFolder, or the asset fallback is
         * used.
         */
        var downloadedMetadataFolder: Folder? = null

        fun metadataFolder(): Folder {
            // The downloaded folder is chosen only if it exists and lists at least one entry.
            // Otherwise a new asset "metadata" folder is returned.
            return when (downloadedMetadataFolder?.exists2() == true && downloadedMetadataFolder?.hasFiles() == true) {
                true -> downloadedMetadataFolder!!

                false -> AssetMetadata("metadata", Folder(AndroidAssets))
            }
        }
    }
}
