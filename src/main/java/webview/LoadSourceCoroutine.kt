package webview

import com.brirero.brirero.App
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.scenes.webview.WebViewViewModel
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the page of a WebViewViewModel. A Url goes out with blank html, so the web view fetches it
 * itself; a raw resource or a file goes out as its text, with its folder as the base for relative
 * links. A failure goes to the view model's events.
 */
class LoadSourceCoroutine(
    private val source: HtmlSource,
    private val viewModel: WebViewViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val page = withContext(Dispatchers.IO) {
                when (source) {
                    is HtmlSource.Url -> Pair(source.url, "")
                    is HtmlSource.res -> Pair(
                        "file:///android_res/raw/",
                        App.app.resources.openRawResource(source.resId).bufferedReader().use { it.readText() }
                    )
                    is HtmlSource.assets -> {
                        val file = File(source.path)
                        Pair("file://${file.parent}/", file.readText())
                    }
                }
            }
            viewModel.mutableSource.value = page
        } catch (e: Exception) {
            viewModel.mutableEvent.value = e
        }
    }
}
