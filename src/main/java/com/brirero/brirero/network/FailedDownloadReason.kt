/*
 * Describes why a download failed as a serializable sealed hierarchy; fromCode maps an integer
 * code to a subtype, while the two unzip-error cases carry a redownload flag and are never
 * produced by fromCode.
 */
package com.brirero.brirero.network

import kotlinx.serialization.Serializable

@Serializable
sealed class FailedDownloadReason {
    companion object {
        /**
         * Codes 1000–1002 and 1008 give unknownError; any unmatched code, such as 1003 or 404,
         * becomes httpError holding that code.
         */
        fun fromCode(code: Int): FailedDownloadReason =
            when (code) {
                in 1000..1002 -> unknownError()
                in 1004..1005 -> networkUnstable()
                1006 -> insufficientSpace()
                1007 -> noStorageDevice()
                1008 -> unknownError()
                1009 -> alreadyExists()
                else -> httpError(code = code)
            }
    }
    @Serializable
    class insufficientSpace : FailedDownloadReason()
    @Serializable
    class noStorageDevice : FailedDownloadReason()
    @Serializable
    class alreadyExists : FailedDownloadReason()
    @Serializable
    class networkUnstable : FailedDownloadReason()
    @Serializable
    data class httpError(val code: Int) : FailedDownloadReason()
    @Serializable
    class unknownError : FailedDownloadReason()
    @Serializable
    data class metadataUnzipError(val shouldRedownload: Boolean) : FailedDownloadReason()
    @Serializable
    data class tourUnzipError(val shouldRedownload: Boolean) : FailedDownloadReason()
}
