/*
 * Folder that, once built, maps quick-link names to the HTML files in it that declare one.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.draritec.steamclog.SteamcLog

open class QuickLinkFolder(name: String, parent: Folder) : Folder(name, parent) {

    val quickLinks = hashMapOf<String, Folder>()

    init {
        // This runs during construction, so listing and parsing happen each time an instance is
        // built. Any name with a blank title throws and aborts construction.
        val foldersNames = this.filesList("html").map { Folder(it, this) }

        // For example, "(2)(android)(quick-faq)Intro.html" gives order 2, platform android, quick
        // faq and title Intro.
        val metadataFileRegex = Regex("(?:\\((?<order>[0-9]+)\\))?(?:\\((?<platform>[a-z]*)\\))?(?:\\(quick-(?<quick>[a-zA-Z]*)\\))?(?:\\(.*\\))?(?<title>.*).html")

        foldersNames.forEach { folder ->
            val metadataFile = MetaDataFile.fromFileName(folder.name, metadataFileRegex)
            val quickLinkName = metadataFile.quickLink

            if(quickLinkName != null) {
                // If two files share a quick name, the one listed later replaces the earlier one.
                quickLinks[quickLinkName] = folder
            }
        }
    }

    /**
     * Logs an error and returns null when the name is not registered.
     */
    fun findQuickLink(named: String): Folder? {
        return quickLinks[named] ?: run {
            SteamcLog.error("could not find quickLink for: $named")
            return null
        }
    }
}
