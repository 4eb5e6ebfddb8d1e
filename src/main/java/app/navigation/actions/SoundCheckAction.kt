/*
 * Dispatches the sound check screen's buttons by mode: 0 plays the test sound, 1 opens the audio
 * help page modally in a web view, and any other value reports that the sound was heard.
 */
package app.navigation.actions

import com.brirero.brirero.R
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.scenes.FragmentDisplayActivity
import com.brirero.brirero.scenes.pre_tour.SoundCheckContentFragment
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs

class SoundCheckAction(
    val fragment: SoundCheckContentFragment,
    val mode: Int
): () -> Unit {
    override fun invoke() {
        when(mode) {
            0 -> {
                // play the sound
                fragment.playSound()
            } 1 -> {
                // This local name shadows the fragment property, which is why the modal call below
                // passes this.fragment as the host.
                val fragment = WebViewFragment()
                val args = WebViewFragmentArgs(
                    stringSource = StringSource.res(R.string.action_audio_help),
                    assetSource = HtmlSource.res(R.raw.audio_help_web),
                ).toBundle()

                FragmentDisplayActivity.openModally(this.fragment, fragment, args)
            } else -> {
                // heard the sound
                fragment.heardSound()
            }
        }
    }
}
