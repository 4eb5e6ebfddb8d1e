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
        tempFile.delete()
        // Only opening the stream runs on the dispatcher; copying and unzipping stay in the
        // caller's context.
        val stream = withContext(dispatcher) {
            URL(url).openStream()
        }
        stream!!.copyToFile(tempFile)
        help.unzipHelpContent()
    }

}
