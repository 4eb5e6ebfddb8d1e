/*
 * Binds an inflated view to FragmentWebviewBinding, and BINDER is one shared instance to pass as
 * the binder function.
 */
package webview

import android.view.View
import com.brirero.brirero.databinding.FragmentWebviewBinding

class WebViewBindingFunction : (View) -> FragmentWebviewBinding {
    override fun invoke(view: View): FragmentWebviewBinding {
        return FragmentWebviewBinding.bind(view)
    }
    companion object {
        val BINDER = WebViewBindingFunction()
    }
}
