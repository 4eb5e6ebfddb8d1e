package app.savebody

import io.ktor.client.plugins.internal.ByteChannelReplay
import io.ktor.utils.io.writer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class SaveBodyHolder(val replay: ByteChannelReplay) {
    /**
     * The copy loop completes this with the full body, or completes it exceptionally with the
     * failure cause.
     */
    val savedResponse = CompletableDeferred<ByteArray>()

    // writer job that forwards the replayed body to its reader while saving a copy
    val writerJob = lazy {
        // The writer starts only on first access of writerJob.value.
        GlobalScope.writer(Dispatchers.Unconfined) {
            SaveBodyCopyLambda(replay, this@SaveBodyHolder)(this)
        }
    }
}
