/*
 * Downloaded folder that holds metadata and gets File access from DownloadedFolder.
 */
package com.brirero.brirero.models.metadata.data_structure

class DownloadedMetadataFolder(name: String, parent: Folder? = null, prefix: String? = parent?.prefix) :
    DownloadedFolder(name, parent, prefix)
