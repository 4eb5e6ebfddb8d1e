/*
 * Plays a bundled video resource whose id and screen title arrive as navigation arguments.
 * onCreateView sets the activity title and inflates the layout. onViewCreated sizes the video
 * view, attaches media controls and starts playback. onPause stops it, so playback lasts only
 * while the fragment is resumed.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentVideoBinding
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.extensions.viewBinding

class VideoFragment : BaseFragment() {

    private val args by navArgs<VideoFragmentArgs>()
    private val binding by viewBinding(FragmentVideoBinding::bind)

    override fun onPause() {
        super.onPause()
        // Playback started in onViewCreated is stopped here.
        binding.videoView.stopPlayback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title is set before the view exists, so it shows as soon as the screen opens.
        activity?.title = args.title

        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context no media controller or resource URI can be built, so setup is skipped.
        val context = context ?: return

        val displayWidth = resources.displayMetrics.widthPixels
        val displayHeight = resources.displayMetrics.heightPixels

        // The view is always sized to a height:width ratio of 1.5, filling whichever screen
        // dimension keeps that ratio.
        val ratio = displayHeight.toFloat() / displayWidth.toFloat()
        val minimumRatio = 1.5f

        val layoutParams = binding.videoView.layoutParams
        // For example, a 1080x2400 screen has ratio about 2.22, so height is 2400 and width is
        // 1600. A 1080x1440 screen has ratio about 1.33, so width is 1080 and height is 1620.
        if (minimumRatio < ratio) {
            layoutParams.height = displayHeight
            layoutParams.width = (displayHeight.toFloat() / minimumRatio).toInt()
        } else {
            layoutParams.width = displayWidth
            layoutParams.height = (displayWidth.toFloat() * minimumRatio).toInt()
        }
        binding.videoView.layoutParams = layoutParams

        binding.videoView.setMediaController(MediaController(context))
        // An android.resource URI built from the package name and the integer resource id lets
        // VideoView play the raw resource directly.
        val uri = Uri.parse("android.resource://" + context.packageName + "/" + args.videoAsset)
        binding.videoView.setVideoURI(uri)
        binding.videoView.start()
    }
}
