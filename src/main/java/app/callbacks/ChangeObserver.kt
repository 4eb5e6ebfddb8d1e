/*
 * Routes each observed change to a target object, with the integer kind deciding both the target's
 * type and what is done with the value. The target is cast without a check on every change, so a
 * target whose type does not fit its kind throws ClassCastException when the first value arrives.
 * Handled values include HUD state, search results, failed downloads and audio progress. Others
 * are forwarded into a producer channel, used to attach a view lifecycle observer, or by default
 * stored in a MutableState.
 */
package app.callbacks

import com.brirero.brirero.R
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.billing.purchase.SwitchLambda
import app.cache.DispatchFunction
import app.network.client.DownloadSetSelector
import app.ui.audio.AudioSampleViewHolder
import catalog.search.support.TourSearchAdapter
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.utilities.extensions.FragmentViewBindingDelegate
import com.brirero.brirero.utilities.extensions.ViewLifecycleObserver
import kotlinx.coroutines.channels.ProducerScope

// Observer that hands each change to the target selected by kind
class ChangeObserver(val target: Any?, val kind: Int) : Observer<Any?> {
  /**
   * Each branch casts both target and change for its kind, and kind 5 ignores the value.
   */
  override fun onChanged(change: Any?) {
    when(kind) {
      0 -> (target as BaseFragment).handleHudState(change as HudState)
      1 -> {
        // A null list is ignored, and the views are also left untouched when the fragment has no
        // context, as happens when it is detached.
        val list = change as List<Nothing>?
        if (list != null) {
          val fragment = target as SearchFragment
          val context = fragment.context
          if (context != null) {
            // An empty list hides the recycler and shows the group, and a non-empty list does the
            // reverse. A new adapter is built on every change.
            fragment.binding.recyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.binding.group.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
            fragment.binding.recyclerView.adapter = TourSearchAdapter(list, context, SwitchLambda(fragment, 16))
          }
        }
      }
      2 -> {
        // The set is cast as non-null, so a null change throws here rather than being skipped.
        val failedDownloads = change as Set<FailedDownload>
        val fragment = target as TalveRixFragment
        val context = fragment.context
        if (context != null && failedDownloads.isNotEmpty()) {
          // Exactly one failure gets a detailed alert with the tour title, a reason message and an
          // action. Two or more get only the count, so three failures format the count 3 into the
          // message.
          if (failedDownloads.size == 1) {
            val download = failedDownloads.first()
            val title = download.tour.title
            val reason = download.failureReason
            // The when covers every reason kind: httpError puts its code into the text, and the
            // two unzip errors choose the alternate string when shouldRedownload is true.
            val reasonMessage = when (reason) {
              is FailedDownloadReason.noStorageDevice -> context.getString(R.string.download_failed_no_storage)
              is FailedDownloadReason.alreadyExists -> context.getString(R.string.download_failed_already_exists)
              is FailedDownloadReason.insufficientSpace -> context.getString(R.string.download_failed_insufficient_space)
              is FailedDownloadReason.unknownError -> context.getString(R.string.download_failed_unknown)
              is FailedDownloadReason.networkUnstable -> context.getString(R.string.download_failed_network_unstable)
              is FailedDownloadReason.httpError -> String.format(context.getString(R.string.download_failed_http_error), reason.code)
              is FailedDownloadReason.tourUnzipError ->
                context.getString(if (reason.shouldRedownload) R.string.download_failed_tour_unzip_alternate else R.string.download_failed_tour_unzip)
              is FailedDownloadReason.metadataUnzipError ->
                context.getString(if (reason.shouldRedownload) R.string.download_failed_metadata_unzip_alternate else R.string.download_failed_metadata_unzip)
            }
            fragment.alert(
              fragment.getString(R.string.download_failed_title),
              String.format(fragment.getString(R.string.download_failed_single), title, reasonMessage),
              action = DispatchFunction(fragment, download, context, 1)
            )
          } else {
            fragment.alert(
              fragment.getString(R.string.download_failed_title),
              String.format(fragment.getString(R.string.download_failed_multiple), failedDownloads.size)
            )
          }
          // This is reached only after one of the alerts was shown, and it updates the
          // controller's failed-download set with DownloadSetSelector(9).
          fragment.downloadController.failedDownloads.update { DownloadSetSelector(9)(this) }
        }
      }
      // A null progress value sets the bar to 0.
      3 -> (target as AudioSampleViewHolder).binding.progressBar.progress = change as Int? ?: 0
      // trySend never suspends and its result is ignored, so a value offered to a full or closed
      // channel is dropped.
      4 -> (target as ProducerScope<Any?>).trySend(change)
      // Kind 5 (FirebaseUI's SubmitConfirmationCodeFragment) is in ChangeObserverLibrary.kt, outside
      // the build.
      5 -> Unit
      // A null owner is skipped; otherwise the delegate's observer is attached to that owner's
      // lifecycle.
      6 -> (change as LifecycleOwner?)?.lifecycle?.addObserver(ViewLifecycleObserver(target as FragmentViewBindingDelegate<*>))
      else -> (target as MutableState<Any?>).value = change
    }
  }
}
