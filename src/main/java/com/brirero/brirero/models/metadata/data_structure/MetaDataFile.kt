/*
 * Parses metadata encoded in a file name into title, order, platform and quick-link parts.
 * Equality compares all four fields, while hashing uses the title alone. This stays consistent
 * because equal objects always share a title.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.models.StringSource
import com.draritec.steamclog.SteamcLog

data class MetaDataFile(
    val title: String,
    val order: String? = null,
    val platform: String? = null,
    val quickLink: String? = null
) {
    companion object {
        /**
         * Only the first match is used, and matches.first() throws if the regex finds nothing. A
         * missing title group or a blank title also throws, so callers get either a valid object
         * or an exception.
         */
        fun fromFileName(fileName: String, regex: Regex): MetaDataFile {
            val matches = regex.findAll(fileName).toList()
            val match = matches.first().groups as? MatchNamedGroupCollection ?: run {
                SteamcLog.warn("Failed to create MetaDataFile from " + fileName)
                SteamcLog.error("Failed to create MetaDataFile")
                throw ClassCastException("Could not cast match groups to MatchNamedGroupCollection")
            }
            val order = match["order"]?.value
            val platform = match["platform"]?.value
            val quickLink = match["quick"]?.value
            val title = match["title"]?.value ?: ""

            if (title.isBlank()) {
                val castException = ClassCastException("MetaDataFile cannot be null or blank")
                throw castException
            }

            return MetaDataFile(title = title, order = order, platform = platform, quickLink = quickLink)
        }
    }

    /**
     * A null or blank order sorts last as 99. For example, "07" becomes 7.
     */
    val sortOrder = order?.takeIf { it.isNotBlank() }?.toInt() ?: 99
    val titleSource = StringSource.string(title)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MetaDataFile

        if (title != other.title) return false
        if (order != other.order) return false
        if (platform != other.platform) return false
        if (quickLink != other.quickLink) return false

        return true
    }

    // Only the title contributes to the hash
    override fun hashCode(): Int {
        return title.hashCode()
    }
}
