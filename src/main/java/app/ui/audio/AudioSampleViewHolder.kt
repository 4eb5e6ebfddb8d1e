/*
 * Audio row holder that exposes its binding and serves as a lifecycle owner.
 */
package app.ui.audio

import com.brirero.brirero.databinding.ItemAudioSampleBinding
import com.brirero.brirero.utilities.extensions.LifeCycleViewHolder

class AudioSampleViewHolder(val binding: ItemAudioSampleBinding): LifeCycleViewHolder(binding.root)
