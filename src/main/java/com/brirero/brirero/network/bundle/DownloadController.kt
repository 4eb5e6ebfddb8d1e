/*
 * Tracks system DownloadManager transfers for subclasses that keep a list of ongoing downloads.
 * Constructing it registers a broadcast receiver for completion events. Each event whose id
 * matches an ongoing download launches a coroutine in scope. That coroutine first calls
 * receivedDownloadComplete, then downloadComplete with the outcome read back from DownloadManager.
 * Progress is read the same way, by querying the manager's row for an id.
 */
package com.brirero.brirero.network.bundle

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the DownloadManager-backed controllers: listens for finished system downloads, and
 * reports each one it owns as a success (error null) or with the DownloadManager reason code.
 */
abstract class DownloadController(private val context: Context, internal val scope: CoroutineScope) {

    interface Downloadable {
        val downloadId: Long
    }

    private val downloadManager: DownloadManager
        get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private val completionReceiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // An event without a download id reads as -1. Any id not found among this controller's
            // ongoing downloads, such as a transfer started elsewhere, is ignored.
            if (getOngoingDownloads().none { it.downloadId == id }) return
            scope.launch {
                receivedDownloadComplete(id)
                // The two callbacks run in order in one coroutine, so downloadComplete comes after
                // receivedDownloadComplete has returned. The error code is looked up only at that
                // point.
                downloadComplete(id, downloadError(id))
            }
        }
    }

    init {
        ContextCompat.registerReceiver(
            context,
            completionReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    abstract suspend fun downloadComplete(downloadId: Long, error: Int?)

    abstract fun downloadTitle(id: Long): String

    abstract fun getOngoingDownloads(): List<Downloadable>

    abstract suspend fun receivedDownloadComplete(downloadId: Long)

    /**
     * Percent downloaded (100.0 once complete), or null when the id is unknown to DownloadManager.
     */
    fun progressForDownload(id: Long?): Double? {
        if (id == null) return null
        downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) return 100.0
            val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val soFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            // A total that is not positive, as while the size is still unknown, gives 0.0 instead
            // of dividing by it. For example, 500,000 of 2,000,000 bytes gives 25.0.
            return if (total > 0) soFar * 100.0 / total else 0.0
        }
        return null
    }

    // null for a successful download, else the DownloadManager reason (ERROR_* or HTTP code)
    private fun downloadError(id: Long): Int? {
        downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            if (!cursor.moveToFirst()) return DownloadManager.ERROR_UNKNOWN
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) return null
            return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
        }
        return DownloadManager.ERROR_UNKNOWN
    }
}
