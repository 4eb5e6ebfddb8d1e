/*
 * Keeps the frame of HelpDownloadController.downloadAndStoreHelpContent; on resume it calls that
 * function again with null arguments and this frame, and returns whatever it returns, the
 * suspension marker included.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.http

import com.brirero.brirero.network.HelpDownloadController
import java.io.File
import java.io.FileNotFoundException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HelpDownloadContinuation(
    val controller: HelpDownloadController,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var file: File? = null
    var result: Any? = null
    var label: Int = 0

    var savedController: HelpDownloadController? = null

    @Throws(FileNotFoundException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Result.value is internal, which is why the file-level suppression exists; on failure it
        // holds the wrapped exception instead of throwing it.
        this.result = result.value
        label = label or Int.MIN_VALUE
        return (HelpDownloadController::downloadAndStoreHelpContent as (HelpDownloadController, Any?, Any?, Continuation<Any?>) -> Any?)(controller, null, null, this)
    }
}
