/*
 * Holds the suspended state of HttpHeadersHelper.addDownloadHeaders so that resuming re-enters
 * that function with this frame; url, state and request are not touched in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.http

import android.app.DownloadManager
import com.brirero.brirero.network.HttpHeadersHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DownloadRequestContinuation(
    val helper: HttpHeadersHelper,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var url: String? = null
    var state: Any? = null
    var request: DownloadManager.Request? = null

    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR keeps the low bits and sets the sign bit; for example label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return (HttpHeadersHelper::addDownloadHeaders as (HttpHeadersHelper, Any?, Any?, Continuation<Any?>) -> Any?)(helper, null, null, this)
    }
}
