/*
 * Intercepts WebView navigations to tel: links and hands them to a dialer through an ACTION_DIAL
 * intent instead of loading them in the page; every other request falls through to the default
 * WebViewClient handling.
 */
package com.brirero.brirero.scenes.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat

class GuideAlongWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null) {
            // The scheme match ignores case, so TEL: also matches; a null request yields a null
            // scheme, and a null String compared this way gives false.
            if (request?.url?.scheme.equals("tel", ignoreCase = true)) {
                try {
                    ContextCompat.startActivity(
                        view.context,
                        Intent(Intent.ACTION_DIAL).also {
                            it.data = Uri.parse(request?.url.toString())
                        }, null)
                } catch (e: ActivityNotFoundException) {
                    //Ignored
                }
                // True marks the navigation as handled even when no dialer exists and the
                // exception was swallowed, so the page never tries to load the tel: URL itself.
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
