/*
 * Help quick-link folder that picks its troubleshooting and account subfolders by case-insensitive
 * name matching.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.utilities.helpers.DirectoryUtilities

class HelpFolder(parent: Folder) : QuickLinkFolder("help", parent) {
    /**
     * This must be declared before the two folders below, because their initializers read it.
     */
    val directoryNames: List<String> = DirectoryUtilities.listDirectories(this.trimmedPath(), 0).map { it.folderName }

    /**
     * first throws if no directory name contains this text, which makes construction fail.
     */
    val troubleshootingFolder: QuickLinkFolder =
        QuickLinkFolder(directoryNames.first { it.contains("Troubleshoot", true) }, this)

    val accountFolder: QuickLinkFolder =
        QuickLinkFolder(directoryNames.first { it.contains("My Tours & Account", true) }, this)
}
