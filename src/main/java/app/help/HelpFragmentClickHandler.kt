/*
 * Routes help-screen clicks by a kind code fixed at construction. Kind 0 fills in an
 * AlertDialog.Builder's buttons, kind 1 navigates to a directory's sublist, and any other kind
 * opens a list element's HTML page in the web view. Each call gets an untyped argument and casts
 * it to the type its kind expects. Both navigations start from the help_fragment destination.
 */
package app.help

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.callbacks.DialogClickListener
import app.callbacks.DialogDismissClick
import com.brirero.brirero.R
import com.brirero.brirero.models.DirectoryElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.scenes.other.HelpFragment
import com.brirero.brirero.scenes.other.HelpSublistFragmentArgs
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs

// kind 0 sets up the dialog buttons, 1 opens a directory sublist, anything else opens a list element's page.
internal class HelpFragmentClickHandler(private val fragment: HelpFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a builder here; any other argument makes the cast throw.
                val builder = it as AlertDialog.Builder
                builder.setPositiveButton(R.string.action_ok, DialogClickListener(this.fragment, 3))
                builder.setNegativeButton(android.R.string.cancel, DialogDismissClick(15))
                return
            }
            1 -> {
                // A page row opens like a long press on it.
                val directoryElement = it as? DirectoryElement ?: return HelpFragmentClickHandler(fragment, 2)(it)
                // The sublist title is the element's string source resolved against the fragment's
                // context.
                val string = directoryElement.stringSource.resolve(this.fragment.getContext())
                val stringBuilder = StringBuilder()
                // The sublist path joins the view model's report directory path and the folder
                // name with a slash, so path "a" and folder "b" give "a/b".
                stringBuilder.append(this.fragment.helpViewModel.reportDirectoryPath)
                stringBuilder.append("/")
                stringBuilder.append(directoryElement.folderName)
                val args = HelpSublistFragmentArgs(string, stringBuilder.toString())
                with(this.fragment) {
                    findNavController().safeNavigate(R.id.help_fragment, R.id.helpSublistFragment, args.toBundle())
                }
                return
            }
            else -> {
                // Here the argument must be a ListElement, or the cast throws.
                val listElement = it as ListElement
                val htmlSource = listElement.htmlSource
                // An element without HTML makes the click do nothing.
                if (htmlSource != null) {
                    val bundle = WebViewFragmentArgs(listElement.stringSource, htmlSource).toBundle()
                    with(fragment) {
                        findNavController().safeNavigate(R.id.help_fragment, R.id.WebViewFragment, bundle)
                    }
                    return
                }
                return
            }
        }
    }
}
