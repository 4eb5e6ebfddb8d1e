/*
 * A horizontal list of audio samples that hides itself when it has nothing to show. The caller
 * passes the samples, the manager and an optional connectivity flow to bindSamples, which builds a
 * new AudioSampleAdapter from them. refreshView then redraws the rows of that adapter in place.
 */
package com.brirero.brirero.scenes.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.audio.AudioSampleAdapter
import com.brirero.brirero.R
import com.brirero.brirero.databinding.ViewAudioSampleListBinding
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.addSpacers
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import kotlin.jvm.JvmOverloads

class AudioSampleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * The binding inflates its layout with this view as the parent, so the rows live inside this
     * ConstraintLayout.
     */
    val binding = ViewAudioSampleListBinding.inflate(LayoutInflater.from(context), this)

    var samples: List<AudioSample> = listOf()

    var delegate: AudioSampleManager? = null

    init {
        // Samples scroll sideways, in normal order rather than reversed.
        binding.sampleList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.sampleList.addSpacers(R.dimen.margin_regular, 0)
    }

    /**
     * Stores the list and the manager, replaces any earlier adapter with a new one, and sets
     * visibility from the list: an empty list gives GONE, and three samples give VISIBLE.
     */
    fun bindSamples(samples: List<AudioSample>, delegate: AudioSampleManager, flow: ConnectivityFlow?) =
        samples.let {
            this.samples = samples
            this.delegate = delegate
            binding.sampleList.adapter = AudioSampleAdapter(samples, delegate, flow)
            this.visibility = if (samples.isEmpty()) View.GONE else View.VISIBLE
        }

    /** Rebinds the sample rows, e.g. after connectivity changed. */
    fun refreshView() {
        // Before the first bindSamples call there is no adapter, so this call does nothing.
        binding.sampleList.adapter?.notifyDataSetChanged()
    }
}
