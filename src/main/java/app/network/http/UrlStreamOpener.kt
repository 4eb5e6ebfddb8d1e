/*
 * Opens a blocking input stream on the URL when run in a coroutine; the caller must close it.
 */
package app.network.http

import kotlinx.coroutines.CoroutineScope
import java.io.InputStream
import java.net.URL

class UrlStreamOpener(
    val url: String
) : suspend (CoroutineScope) -> InputStream {
    override suspend fun invoke(scope: CoroutineScope): InputStream {
        val downloaded = URL(url)
        return downloaded.openStream()
    }
}
