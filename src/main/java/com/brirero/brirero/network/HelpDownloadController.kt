/*
 * Downloads a help archive from a URL into the zip file that HelpStorage names, then has
 * HelpStorage unzip it.
 */
package com.brirero.brirero.network

import com.brirero.brirero.storage.HelpStorage
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HelpDownloadController(
    val help: HelpStorage
) {

    suspend fun downloadAndStoreHelpContent(
        url: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = run {
        val tempFile = help.findZipFile()
        // The old archive is removed on the caller's context, before the switch to the dispatcher.
        tempFile.delete()
        // Opening the stream, copying and unzipping all run on the dispatcher.
        withContext(dispatcher) {
            val stream = URL(url).openStream()
            // copyToFile closes the stream once copying ends.
            stream!!.copyToFile(tempFile)
            help.unzipHelpContent()
        }
    }

}
