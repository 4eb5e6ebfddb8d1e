/*
 * Runs one deferred action picked by kind, reading its inputs from the runnable's target and
 * argument fields and casting them to the types that branch expects, so a mismatch between kind
 * and fields fails with ClassCastException only when the action runs. Most branches forward a
 * value to a listener, callback, future or task source. Several wrap the call in crash-shield
 * checks or in finally blocks that return a queued item or release a semaphore. Others change
 * shared state: a provider holder that may be filled once, a pending-provider list guarded by its
 * own lock, or the static thread and handler of FrameMetricsCollector that the frame-tracking
 * branch creates on first use.
 */
package app.dispatch

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.os.StrictMode
import android.util.SparseIntArray
import androidx.appcompat.widget.AppCompatEditText
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.concurrent.ResolvableFuture
import app.concurrent.SemaphoreReleaseTask
import app.concurrent.ThreadPriorityTask
import app.dispatch2.InputContentHolder
import app.dispatch3.LocationRelay
import app.framemetrics.FrameMetricsListener
import app.inject.DeferredProviderHolder
import app.inject.PendingProviders
import app.metrics.FrameMetricsCollector
import app.select.TimeoutClause
import app.work.QueuedWork
import catalog.ui.DeepLinkBundleDirections
import catalog.ui.DeepLinkTourDirections
import com.facebook.appevents.AppEvent
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.WorkQueue
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginLogger
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ImageDownload
import com.brirero.brirero.models.ActionElement
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsNavigationFragmentArgs
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import io.sentry.DefaultTransactionPerformanceCollector
import io.sentry.IHub
import io.sentry.ITransaction
import io.sentry.SentryOptions
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.SentryLogcatAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.Semaphore
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.selects.SelectInstance

/*
 * The kinds of ActionRunnable other than 5, 9, 10, 12, 16 and 17, moved out of it: copies of library
 * code (Facebook SDK, kotlinx.coroutines, Firebase, Sentry, AndroidX window and concurrent, Play
 * services location) merged into the same class by the compiled build. They use members that are
 * internal, private or renamed in those libraries, so this file can't compile as written and stays
 * out of the build. Kind "else" was the last branch (frame tracking).
 */
@Suppress("UNCHECKED_CAST")
internal fun ActionRunnable.runLibrary() {
    // The branch depends on kind alone. Each branch casts only the fields it reads, so the other
    // fields may hold anything.
    when (kind) {
        0 -> {
            val wrapper = target as InAppPurchaseBillingClientWrapper
            // The callback is the HistoryQueryRunnable handed to wrapper.c together with the
            // copied purchase data.
            val callback = argument as HistoryQueryRunnable
            // When the class is flagged as crashing, the work is skipped. Any throwable is
            // reported to the crash shield, not rethrown.
            if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapper::class.java)) {
                try {
                    val purchaseData = wrapper.r
                    // The purchase data is passed as a fresh list.
                    wrapper.c(ArrayList(purchaseData), callback)
                    return
                } catch (crash: Throwable) {
                    CrashShieldHandler.handleThrowable(crash, InAppPurchaseBillingClientWrapper::class.java)
                    return
                }
            }
            return
        }
        1 -> {
            val continuation = target as CancellableContinuation<Unit>
            val context = argument as HandlerContext
            // resumeUndispatched is an extension on the dispatcher, so the with-block puts the
            // continuation in scope as its receiver. When the continuation's dispatcher is this
            // HandlerContext, it resumes with Unit on the calling thread instead of being posted
            // again.
            with(continuation) { context.resumeUndispatched(Unit) }
            return
        }
        2 -> {
            val relay = target as LocationRelay
            val locations = argument as List<Location>
            // The holder is read once into a local, so the null check and the listener call see
            // the same holder even if the relay's field changes in between.
            val holder = relay.listenerHolder
            // With no listener attached, the update is dropped.
            if (holder != null) {
                holder.listener.onLocationChanged(locations)
                return
            }
            return
        }
        3 -> {
            // This is the single-location form of the previous branch. It follows the same rule
            // and drops the update when no listener is attached.
            val relay = target as LocationRelay
            val location = argument as Location
            val holder = relay.listenerHolder
            if (holder != null) {
                holder.listener.onLocationChanged(location)
                return
            }
            return
        }
        4 -> {
            val appId = target as String
            val event = argument as AppEvent
            // Same crash-shield guard; the single event is sent as a one-element list.
            if (!CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager::class.java)) {
                try {
                    val events = listOf(event)
                    RemoteServiceWrapper.sendCustomEvents(appId, events)
                    return
                } catch (crash: Throwable) {
                    CrashShieldHandler.handleThrowable(crash, OnDeviceProcessingManager::class.java)
                    return
                }
            }
            return
        }
        6 -> {
            val selectInstance = target as SelectInstance<*>
            // The Boolean that trySelect returns is ignored. If another clause has already been
            // selected, the timeout has no effect.
            selectInstance.trySelect(argument as TimeoutClause, Unit)
            return
        }
        7 -> {
            val callback = target as FetchedAppSettingsManager.FetchedAppSettingsCallback
            callback.onSuccess(argument as FetchedAppSettings)
            return
        }
        8 -> {
            val item = target as QueuedWork
            val queue = argument as WorkQueue
            // The finally hands the item to queue.a even when the callback throws, and the
            // exception still propagates to the caller.
            try {
                item.callback.run()
                return
            } finally {
                queue.a(item)
            }
        }
        11 -> {
            val listenerWrapper = target as ExtensionEmbeddingBackend.SplitListenerWrapper
            val splits = argument as ArrayList<SplitInfo>
            listenerWrapper.c.accept(splits)
            return
        }
        13 -> {
            val holder = target as DeferredProviderHolder
            val provider = argument as Provider<Any>
            // A delegate other than EMPTY_PROVIDER means a provider was already set, so a second
            // call throws before any state changes.
            if (holder.delegate != DeferredProviderHolder.EMPTY_PROVIDER) {
                throw IllegalStateException("provide() can be called only once.")
            }
            // Taking the pending handler, clearing it and installing the provider all happen under
            // the holder's lock, so they appear to other threads as one step. The handler itself
            // is called after the lock is released.
            val handler = synchronized(holder) {
                val pending = holder.handler
                holder.handler = null
                holder.delegate = provider
                pending
            }
            // If no handler was pending when the provider arrived, the !! throws
            // NullPointerException, but only after the provider has been stored.
            handler!!.handle(provider)
            return
        }
        14 -> {
            val pending = target as PendingProviders
            val provider = argument as Provider<Any>
            synchronized(pending) {
                // While values is null, the provider is kept unevaluated in providers. Once values
                // exists, get() is called at once, still under the lock, and its result is stored
                // instead.
                if (pending.values == null) {
                    pending.providers.add(provider)
                } else {
                    pending.values.add(provider.get())
                }
            }
            return
        }
        15 -> {
            val entry = target as Map.Entry<*, *>
            // The event handler is the map entry's key; the value is not used.
            val handler = entry.key as EventHandler<Any>
            handler.handle(argument as Event<Any>)
            return
        }
        18 -> {
            val task = target as ThreadPriorityTask
            // The priority and the optional StrictMode policy apply to the current thread. They
            // are set before the action runs and are not restored afterwards.
            Process.setThreadPriority(task.priority)
            val threadPolicy = task.threadPolicy
            if (threadPolicy != null) {
                StrictMode.setThreadPolicy(threadPolicy)
            }
            val action = argument as Runnable
            action.run()
            return
        }
        19 -> {
            val callable = target as Callable<Any?>
            val holder = argument as InputContentHolder
            val future: AbstractResolvableFuture<*> = holder.future as ResolvableFuture<*>
            try {
                val result = callable.call()
                // A null result from the callable is replaced by h before it is stored. The
                // completion call c runs only when d returns true.
                val value = result ?: AbstractResolvableFuture.h
                if (AbstractResolvableFuture.f_2.d(future, null, value)) {
                    AbstractResolvableFuture.c(future)
                }
                return
            } catch (e: Exception) {
                future.i(e)
                return
            }
        }
        20 -> {
            val action = argument as Runnable
            val task = target as SemaphoreReleaseTask
            val semaphore: Semaphore = task.semaphore
            // The semaphore is released first and the next task is scheduled second. Both happen
            // in the finally, so a throwing action still frees its permit.
            try {
                action.run()
                return
            } finally {
                semaphore.release()
                task.scheduleNext()
            }
        }
        21 -> {
            val loginLogger = target as LoginLogger
            val bundle = argument as Bundle
            // Same crash-shield guard around the heartbeat log.
            if (!CrashShieldHandler.isObjectCrashing(LoginLogger::class.java)) {
                try {
                    val facebookEventLogger = loginLogger.b
                    facebookEventLogger.b(bundle, "fb_mobile_login_heartbeat")
                    return
                } catch (crash: Throwable) {
                    CrashShieldHandler.handleThrowable(crash, LoginLogger::class.java)
                    return
                }
            }
            return
        }
        22 -> {
            val dispatchQueue = target as DispatchQueue
            val runnable = argument as Runnable
            // offer returns false when the queue cannot take another runnable. In that case the
            // branch throws and a() is not called.
            val result = dispatchQueue.d.offer(runnable)
            if (!result) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            dispatchQueue.a()
            return
        }
        23 -> {
            val callbackWrapper = target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
            val layoutInfo = argument as WindowLayoutInfo
            callbackWrapper.c.accept(layoutInfo)
            return
        }
        24 -> {
            val source = argument as TaskCompletionSource<Any?>
            val messaging = target as FirebaseMessaging
            try {
                // Only Exception fails the task; Errors still propagate.
                source.setResult(messaging.a())
                return
            } catch (e: Exception) {
                source.setException(e)
                return
            }
        }
        25 -> {
            val source = argument as TaskCompletionSource<Any?>
            val imageDownload = target as ImageDownload
            try {
                // Same rule: a failed download fails the task.
                val image = imageDownload.a()
                source.setResult(image)
                return
            } catch (e: Exception) {
                source.setException(e)
                return
            }
        }
        26 -> {
            val violation = argument as Violation
            // The fragment name may be null, in which case the message reads "in null".
            val fragmentName = target as String?
            SentryLogcatAdapter.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
            // The violation is logged and then thrown, so logging does not swallow the penalty.
            throw violation
        }
        27 -> {
            val transactionPerformanceCollector = target as DefaultTransactionPerformanceCollector
            val transaction = argument as ITransaction
            transactionPerformanceCollector.stop(transaction)
            return
        }
        28 -> {
            val options = argument as SentryOptions
            // The timeout is read from the options on each run, so a changed setting applies to
            // the next flush.
            val timeout = options.flushTimeoutMillis
            val hub = target as IHub
            // The flush waits at most the configured flush timeout.
            hub.flush(timeout)
            return
        }
        else -> {
            val activityFramesTracker = target as ActivityFramesTracker
            val frameMetricsCollector = activityFramesTracker.a.a
            // One shared handler thread is created lazily on first use and reused for every
            // later activity.
            if (FrameMetricsCollector.thread == null) {
                val handlerThread = HandlerThread("FrameMetricsAggregator")
                FrameMetricsCollector.thread = handlerThread
                handlerThread.start()
                // getLooper on a started HandlerThread waits until its looper exists, so the
                // handler is never built without one.
                val looper = FrameMetricsCollector.thread.looper
                FrameMetricsCollector.handler = Handler(looper)
            }
            // Slots 0..8 inclusive give nine counters; a slot is allocated only if bit i of
            // enabledMask is set and it is still empty. For example, mask 0b101 creates slots
            // 0 and 2.
            var i = 0
            while (i <= 8) {
                // The array is reread on each pass, but slots that already exist are kept, so
                // running the action again for a later activity leaves existing counters intact.
                val sparseArrays = frameMetricsCollector.sparseArrays as Array<SparseIntArray?>
                if (sparseArrays[i] == null && (frameMetricsCollector.enabledMask and (1 shl i)) != 0) {
                    sparseArrays[i] = SparseIntArray()
                }
                i++
            }
            val activity = argument as Activity
            val window = activity.window
            val listener = frameMetricsCollector.listener as FrameMetricsListener
            // The listener is registered with the shared handler, so frame metrics for every
            // tracked activity arrive on the FrameMetricsAggregator thread.
            window.addOnFrameMetricsAvailableListener(listener, FrameMetricsCollector.handler)
            // The activity is held weakly, so tracking it does not keep it alive.
            val activities = frameMetricsCollector.activities as ArrayList<WeakReference<Activity>>
            activities.add(WeakReference(activity))
            return
        }
    }
}
