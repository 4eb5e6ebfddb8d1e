/*
 * Runs one of two fragment actions, chosen by the unavailable code. Code 0 returns the title text,
 * resolving a resource id through getString when needed. Any other code clears the loading flag
 * and reloads the asset source with the current connectivity, then returns Unit.
 */
package webview

import com.brirero.brirero.models.StringSource
import com.brirero.brirero.scenes.webview.WebViewFragment

class WebViewLambda(val fragment: WebViewFragment, private val unavailable: Int) : () -> Any {
    override fun invoke(): Any {
        when(unavailable){
           0 -> {
               val title = fragment.args.stringSource
               return when (title) {
                   is StringSource.string -> title.string
                   is StringSource.res -> fragment.getString(title.resId)
               }
           }
            else -> {
                fragment.viewModel.mutableLoading.value = false
                fragment.viewModel.loadSource(fragment.args.assetSource, fragment.isConnected())
                return Unit
            }
        }
    }
}
