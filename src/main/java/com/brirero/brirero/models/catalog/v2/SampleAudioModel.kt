/*
 * Describes a titled audio clip whose file name is joined to an injected content root and exposed
 * as a streamed AudioSample.
 */
package com.brirero.brirero.models.catalog.v2

import android.os.Parcelable
import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.scenes.views.AudioType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class SampleAudioModel(
  val title: String,
  val content: String,
  override var contentRoot: String?,
) : ContentRootInjectable, Parcelable {

  /**
   * Computed once on first read, so contentRoot must be set before then; root "a" with content
   * "b.mp3" gives "a/b.mp3".
   */
  @IgnoredOnParcel
  val contentFullPath: String by lazy {
    "$contentRoot/$content"
  }

  /**
   * Excluded from parcels and rebuilt lazily afterwards.
   */
  @IgnoredOnParcel
  val audioSample: AudioSample by lazy {
    AudioSample(
      title,
      AudioType.stream(contentFullPath)
    )
  }
}
