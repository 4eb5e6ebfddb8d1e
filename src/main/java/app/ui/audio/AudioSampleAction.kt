/*
 * Bundles one of two audio-row actions as a function object, chosen by the constructor used:
 * starting playback and re-observing the row, or refreshing its play/pause icon.
 */
package app.ui.audio

import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.AudioSample

class AudioSampleAction private constructor(val action: Int,
                        val viewHolder: AudioSampleViewHolder,
                        val adapter: AudioSampleAdapter,
                        val sample: AudioSample) : (Any?) -> Unit {

    /**
     * Adapter-first argument order selects action 0, the tap handler.
     */
    constructor(adapter: AudioSampleAdapter, sample: AudioSample, viewHolder: AudioSampleViewHolder) :
            this(0, viewHolder, adapter, sample)

    /**
     * Holder-first order selects action 1, which ignores the passed value and re-reads isPlaying.
     */
    constructor(viewHolder: AudioSampleViewHolder, adapter: AudioSampleAdapter, sample: AudioSample) :
            this(1, viewHolder, adapter, sample)

    override fun invoke(value: Any?) {
        when (action) {
            1 -> viewHolder.binding.actionButton.setImageResource(if (adapter.delegate.isPlaying(
                    sample)) R.drawable.icon_list_item_audio_pause else R.drawable.icon_list_item_audio_play)
            else -> {
                adapter.delegate.tappedPlay(sample)
                adapter.observeLoaded(viewHolder, sample)
                adapter.observeProgress(viewHolder, sample)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
