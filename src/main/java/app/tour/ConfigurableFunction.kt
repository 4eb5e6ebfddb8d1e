/*
 * Dispatches on `type` to one of five small behaviours, each driven by the stored `value` string.
 * Depending on `type`, it builds a full-size WebView for a Context and loads `value`, loads
 * `value` into an existing WebView, hashes a kotlinx-io Source with the algorithm `value` names,
 * or combines `value` with a String argument. Each branch casts `p1` unchecked, so an argument of
 * the wrong type throws ClassCastException.
 */
package app.tour

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import io.ktor.network.util.DefaultByteBufferPool
import io.ktor.utils.io.core.readAvailable
import kotlinx.io.Source
import java.security.MessageDigest

// One class for several small lambdas; `type` selects which one this instance runs.
class ConfigurableFunction(
    private val value: String,
    private val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                WebView(p1 as Context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = WebViewClient()
                    settings.apply {
                        allowContentAccess = true
                        allowFileAccess = true
                    }
                    loadUrl(value)
                }
            }
            // loadUrl returns Unit, so this branch yields Unit rather than the WebView.
            1 -> {
                (p1 as WebView).loadUrl(value)
            }
            2 -> {
                // Digests everything left in the source with the algorithm named by `value`.
                with(p1 as Source) {
                    val digest = MessageDigest.getInstance(value)
                    val pool = DefaultByteBufferPool
                    val buffer = pool.borrow()
                    try {
                        while (!exhausted()) {
                            // -1 marks end of input, which ends the loop even if exhausted()
                            // reported more.
                            if (readAvailable(buffer) == -1) break
                            // flip limits the buffer to the bytes just read so update consumes
                            // only those; clear then readies it for the next read.
                            buffer.flip()
                            digest.update(buffer)
                            buffer.clear()
                        }
                        // The ByteArray from digest() is the value of the try block and the branch
                        // result.
                        digest.digest()
                    } finally {
                        // The borrowed buffer goes back to the shared pool even when reading or
                        // hashing throws.
                        pool.recycle(buffer)
                    }
                }
            }
            3 -> {
                // A blank argument yields the longer of the two strings, with `p1` winning ties;
                // for example, "  " against "abc" gives "abc".
                if ((p1 as String).isBlank()) {
                    if (p1.length < value.length) value
                    else p1
                } else {
                    "$value$p1"
                }
            }
            else -> {
                // Unlike type 3, this branch always appends, even when `p1` is blank.
                value.plus(p1 as String)
            }
        }
    }

}
