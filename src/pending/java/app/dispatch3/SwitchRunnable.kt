/*
 * Bundles many small deferred jobs into one Runnable. case picks the job, while target, first and
 * second carry its receiver and arguments, cast inside run() to the types that case expects. A
 * mismatched object fails with ClassCastException only when the job runs, so each case must be
 * built with exactly the objects it casts. Two cases hand an event to a callback only if it still
 * uses the same executor. Others complete a pending task or result and report failures, and the
 * fallback runs a wrapped Runnable while catching what it throws.
 */
package app.dispatch3

import android.content.Context
import android.content.Intent
import android.location.GnssMeasurementsEvent
import android.location.GnssStatus
import android.os.Bundle
import android.view.View

import androidx.core.location.GnssStatusCompat
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController

import com.appsflyer.internal.AFb1xSDK
import com.appsflyer.internal.AFc1qSDK
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.firebase.messaging.EnhancedIntentService

import io.sentry.SentryLevel
import io.sentry.android.core.ActivityFramesTracker

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

class SwitchRunnable(val target: Any?,
    val first: Any?,
    val second: Any?,
    val case: Int
) : Runnable {
  override fun run() {
    when (case) {
      0 -> {
        val listener: GnssMeasurementsForwarder = target as GnssMeasurementsForwarder
        val executor: Executor = first as Executor
        val event: GnssMeasurementsEvent = second as GnssMeasurementsEvent
        // The identity check drops the event unless the forwarder's executor is still the very
        // executor captured with it.
        if (listener.executor === executor) {
          listener.callback.onGnssMeasurementsReceived(event)
        }
        return
      }
      1 -> {
        val listener: androidx.core.location.d_2 = target as androidx.core.location.d_2
        val executor: Executor = first as Executor
        val status: GnssStatus = second as GnssStatus
        if (listener.b === executor) {
          // This is the same identity check, made against the listener's b. The raw status is
          // wrapped in GnssStatusCompat before delivery.
          listener.a.onSatelliteStatusChanged(GnssStatusCompat.wrap(status))
        }
        return
      }
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val tcs: TaskCompletionSource<Any?> = first as TaskCompletionSource<Any?>
        val callable: Callable<*> = second as Callable<*>
        val token: CancellationToken? = target as CancellationToken?
        // cancellation tokens are not supported on this path
        if (token != null) {
          throw NullPointerException()
        }
        try {
          // The callable's value goes to c, a CancellationException leads to a() with no argument,
          // and any other Exception goes to b; an Error escapes run().
          tcs.c(callable.call())
        } catch (e: CancellationException) {
          tcs.a()
        } catch (e: Exception) {
          tcs.b(e)
        }
        return
      }
      3 -> {
        val handler: CustomTabLoginMethodHandler = target as CustomTabLoginMethodHandler
        val request: LoginClient.Request = first as LoginClient.Request
        val values: Bundle = second as Bundle
        try {
          // w runs first. If it throws FacebookException, z is called once with no bundle and the
          // exception, in place of the success call.
          handler.w(request, values)
          handler.z(request, values, null)
        } catch (e: FacebookException) {
          handler.z(request, null, e)
        }
        return
      }
      4 -> {
        val handler: NativeAppLoginMethodHandler = target as NativeAppLoginMethodHandler
        val request: LoginClient.Request = first as LoginClient.Request
        val extras: Bundle = second as Bundle
        try {
          handler.w(request, extras)
          handler.A(request, extras)
        } catch (e: FacebookServiceException) {
          val error: FacebookRequestError = e.a
          handler.z(request, error.d, error.i(), error.b.toString())
        } catch (e: FacebookException) {
          handler.z(request, null, e.message, null)
        }
        return
      }
      5 -> {
        val initializer: androidx.emoji2.text.g_2 = target as androidx.emoji2.text.g_2
        val callback: EmojiCompat.MetadataRepoLoaderCallback = first as EmojiCompat.MetadataRepoLoaderCallback
        val executor: ThreadPoolExecutor = second as ThreadPoolExecutor
        try {
          val config: EmojiCompat.Config? = DefaultEmojiCompatConfig.create(initializer.a)
          // A null config is turned into an exception so that it reaches the same failure path as
          // any other error.
          if (config == null) {
            throw RuntimeException("EmojiCompat font provider not available on this device.")
          }
          val metadataLoader: androidx.emoji2.text.j_2 = config.a as androidx.emoji2.text.j_2
          synchronized(metadataLoader.d) {
            metadataLoader.f = executor
          }
          config.a.load(androidx.emoji2.text.f(callback, executor))
        } catch (e: Throwable) {
          // On any failure the callback is told, and the executor is shut down so it accepts no
          // new tasks.
          callback.onFailed(e)
          executor.shutdown()
        }
        return
      }
      6 -> {
        AFb1xSDK.b(target as AFb1xSDK, first as Context, second as Intent)
        return
      }
      7 -> {
        AFc1qSDK.b(target as AFc1qSDK, first as Throwable, second as String)
        return
      }
      8 -> {
        val intent: Intent = first as Intent
        @Suppress("UNCHECKED_CAST")
        val taskSource: com.google.android.gms.tasks.TaskCompletionSource<Void?> =
            second as com.google.android.gms.tasks.TaskCompletionSource<Void?>
        val intentService: EnhancedIntentService = target as EnhancedIntentService
        try {
          intentService.handleIntent(intent)
        } finally {
          // finally completes the task with null even when handleIntent throws; that exception
          // still propagates out of run().
          taskSource.setResult(null)
        }
        return
      }
      9 -> {
        @Suppress("UNCHECKED_CAST")
        val awaitingContainerChanges: MutableList<Any?> = target as MutableList<Any?>
        val operation: SpecialEffectsController.Operation = first as SpecialEffectsController.Operation
        if (awaitingContainerChanges.contains(operation)) {
          // Removing the operation first means a later run finds it absent and does nothing, so
          // the view work below happens at most once per operation.
          awaitingContainerChanges.remove(operation)
          val view: View = operation.c.J
          operation.a.a(view)
        }
        return
      }
      10 -> {
        val controller: SpecialEffectsController = target as DefaultSpecialEffectsController
        val animationInfo: androidx.fragment.app.b = second as androidx.fragment.app.b
        // Ends the transition of the view in first on the controller's a, then calls a() on the
        // animation info.
        controller.a.endViewTransition(first as View)
        animationInfo.a()
        return
      }
      else -> {
        val runnable: Runnable = first as Runnable
        val tracker: ActivityFramesTracker = target as ActivityFramesTracker
        try {
          // Whatever the wrapped runnable throws is swallowed. It is logged as a warning only when
          // second holds a description, and dropped silently when second is null.
          runnable.run()
        } catch (e: Throwable) {
          val description: String? = second as String?
          if (description != null) {
            tracker.b.logger.log(SentryLevel.WARNING, "Failed to execute " + description)
          }
        }
        return
      }
    }
  }
}
