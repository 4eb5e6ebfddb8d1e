/*
 * Runs the pre-tour sound check for one tour received as a navigation argument, drawn with
 * Compose. The layout reports each user action through a callback. The fragment turns these into
 * playing a bundled sample under audio focus, opening help or tour-detail HTML modally in a web
 * view, or launching the tour activity in drive mode. The sample player and audio focus are shared
 * state: the heard path and onPause both stop the player and release focus.
 */
package com.brirero.brirero.scenes.pre_tour

import com.brirero.brirero.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.App
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.FragmentDisplayActivity
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.scenes.views.AudioType
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import com.brirero.brirero.utilities.map.carto.TourMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class SelveNoFragment : BaseFragment() {

    private val carRepository: CarInterface by inject()
    private val audioSampleManager: AudioSampleManager by inject()
    /**
     * Read lazily through the generated fromBundle on first access, so a missing or null tour
     * throws at that point rather than when the fragment is created.
     */
    private val args: SelveNoFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = setComposeContent {
        SelveNoScreenLayout(
            tour = args.tour,
            carRepository = carRepository,
            audioSampleManager = audioSampleManager,
            onPlaySound = { playSound() },
            onHeardSound = { next -> heardSound(next) },
            onNoSoundClicked = { noSoundClicked() },
            onMoreInfo = { openMoreInfo() },
            onStartTour = { startTourAndFinishActivity() },
        )
    }

    private fun playSound() {
        // Playback is requested before focus, so a denied focus request has to undo a play that
        // was already asked for.
        audioSampleManager.tappedPlay(AudioSample("", AudioType.localResource(R.raw.sound_check_sample)))
        // Without audio focus the sample is stopped right away.
        if (!App.getApp().requestAudioFocus()) {
            audioSampleManager.stopPlaying()
            App.getApp().abandonAudioFocus()
        }
    }

    private fun heardSound(next: () -> Unit) {
        audioSampleManager.stopPlaying()
        App.getApp().abandonAudioFocus()
        next()
        App.getApp().abandonAudioFocus()
    }

    private fun noSoundClicked() {
        val bundle = WebViewFragmentArgs(StringSource.res(R.string.no_sound_help_title), HtmlSource.res(R.raw.audio_help_web)).toBundle()
        FragmentDisplayActivity.openModally(this, WebViewFragment(), bundle)
    }

    private fun openMoreInfo() {
        // When storage has no start-plan details folder for this tour, the tap does nothing and no
        // modal opens.
        val folder = get<StorageController>().tourDetails(args.tour.id, TourPlan.Start) ?: return
        val bundle = WebViewFragmentArgs(StringSource.res(R.string.tour_details_title), HtmlSource.assets(folder.fullPath())).toBundle()
        FragmentDisplayActivity.openModally(this, WebViewFragment(), bundle)
    }

    private fun startTourAndFinishActivity() {
        val bundle = TourActivityArgs(args.tour, TourMode.DRIVE).toBundle()
        findNavController().safeNavigate(R.id.selveNoFragment, R.id.tourActivity, bundle)
        // The host activity is finished after navigating, so going back from the tour does not
        // return to this screen.
        activity?.finish()
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as leaving the screen, stops the sample and releases focus, not only the
        // heard path.
        audioSampleManager.stopPlaying()
        App.getApp().abandonAudioFocus()
    }
}
