/*
 * Binds a fixed list of audio samples to RecyclerView rows and keeps each row's icon and progress
 * bar in step with AudioSampleManager LiveData. Rows act as lifecycle owners: binding and
 * reObserve attach observers, while recycling removes the playingSample observers and then hands
 * off to the base class. Each row's position is kept in its view tag so reObserve can find the
 * sample again. When a connectivity flow reports no network, stream samples appear greyed out with
 * an offline view.
 */
package app.ui.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ChangeObserver
import com.brirero.brirero.R
import com.brirero.brirero.databinding.ItemAudioSampleBinding
import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.scenes.views.AudioType
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.LifeCycleAdapter
import com.brirero.brirero.utilities.extensions.LifeCycleViewHolder
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener
import com.brirero.brirero.utilities.helpers.AudioSampleManager

class AudioSampleAdapter(val samples: List<AudioSample>, val delegate: AudioSampleManager, val connectivityFlow: ConnectivityFlow?) : LifeCycleAdapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = samples.size

    /**
     * Both recycle callbacks go through unobserve, so playingSample observers are dropped
     * whichever one fires.
     */
    override fun onLifeCycleViewRecycled(holder: LifeCycleViewHolder){
        unobserve(holder as AudioSampleViewHolder)
    }

    override fun reObserve(holder: LifeCycleViewHolder) {
        val viewHolder = holder as AudioSampleViewHolder
        // The tag is set in onBindViewHolder, so a row that was never bound has no Int tag and is
        // skipped.
        val position = holder.itemView.tag as? Int ?: return
        val audioSample = samples[position]
        observeProgress(viewHolder, audioSample)
        observeLoaded(viewHolder, audioSample)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAudioSampleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioSampleViewHolder(binding)
    }

    /**
     * This method removes only the playingSample observers; the progress LiveData observers are
     * not removed here.
     */
    fun unobserve(holder: AudioSampleViewHolder) {
        val liveData = delegate.playingSample
        liveData.removeObservers(holder)
        super.onLifeCycleViewRecycled(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        unobserve(holder as AudioSampleViewHolder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AudioSampleViewHolder
        val audioSample = samples[position]
        // Without a connectivity flow, every sample counts as available. Local files and resources
        // always count as available, and streams count only while the network is up.
        val downloaded = connectivityFlow?.let {
            val networkAvailable = it.isNetworkAvailable()
            when (audioSample.audioType) {
                is AudioType.localFile,
                is AudioType.localResource,
                -> true
                is AudioType.stream -> networkAvailable
            }
        } ?: true

        val textColor = ContextCompat.getColor(
            viewHolder.itemView.context,
            if (downloaded) R.color.primary_text else R.color.secondary_text)
        val background = holder.itemView.context.getDrawable(if (downloaded) R.drawable.shape_list_item_light else R.drawable.shape_list_item_grey)
        // hasLoaded, not isPlaying, picks the first icon; the action-1 observer resets it from
        // isPlaying when playingSample delivers a value.
        val actionIcon = if (delegate.hasLoaded(audioSample)) R.drawable.icon_list_item_audio_pause else R.drawable.icon_list_item_audio_play

        // Stored for reObserve, which maps the holder back to its sample.
        viewHolder.itemView.tag = position
        viewHolder.binding.titleText.text = audioSample.title
        viewHolder.binding.contentGroup.visibility = if (downloaded) View.VISIBLE else View.GONE
        viewHolder.binding.offlineView.root.visibility = if (downloaded.not()) View.VISIBLE else View.GONE
        viewHolder.binding.titleText.setTextColor(textColor)
        viewHolder.binding.contentLayout.background = background
        viewHolder.binding.actionButton.setImageResource(actionIcon)
        viewHolder.binding.progressBar.progress = delegate.progress(audioSample)
        val playAction = AudioSampleAction(this,
            audioSample,
            viewHolder)
        viewHolder.binding.actionButton.setDebouncedOnClickListener { playAction(it) }
        observeProgress(viewHolder, audioSample)
        observeLoaded(viewHolder, audioSample)
    }

    fun observeLoaded(viewHolder: AudioSampleViewHolder, sample: AudioSample) {
        val liveData = delegate.playingSample
        // Clearing first keeps one playingSample observer per row, since both binding and
        // reObserve call this.
        liveData.removeObservers(viewHolder)
        liveData.observe(viewHolder, Observer(AudioSampleAction(viewHolder, this, sample)))
    }
    fun observeProgress(holder: AudioSampleViewHolder, audioSample: AudioSample) {
        // A sample with no progress LiveData shows an empty bar and gets no observer.
        val liveData = delegate.progressLiveData(audioSample) ?: run {
            holder.binding.progressBar.progress = 0
            return
        }
        liveData.observe(holder, ChangeObserver(holder, 3))
    }
}
