/*
 * Runs one of three jobs when called, and the public constructor used decides which. Mode 0 calls
 * into the target's members and then always throws IllegalStateException. Mode 1 runs a background
 * load for an l2.e_2 task and hands the result back to it. Mode 2 draws a weakly held view into a
 * small JPEG and returns it as Base64 text.
 */
package app.task

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import androidx.core.os.OperationCanceledException
import com.google.android.gms.measurement.internal.zzau
import com.google.android.gms.measurement.internal.zzgv
import com.google.android.gms.measurement.internal.zzlh
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class TaskCallable : Callable<Any?> {

    private val mode: Int
    private val target: Any

    constructor(target: zzgv, service: zzau, label: String) : this(0, target)

    constructor(rootView: View) : this(2, WeakReference(rootView))

    constructor(loadTask: l2.e_2) : this(1, loadTask)

    /**
     * call() casts target back to whatever type its constructor took.
     */
    private constructor(mode: Int, target: Any) : super() {
        this.mode = mode
        this.target = target
    }

    override fun call(): Any? {
        when (mode) {
            0 -> {
                val measurement = (target as zzgv).a
                measurement.e()
                val component = measurement.h
                zzlh.I(component)
                component.h()
                throw IllegalStateException("Unexpected call on client side")
            }
            1 -> {
                val task = target as l2.e_2
                task.e.set(true)
                var resultThrowable: Any? = null
                try {
                    Process.setThreadPriority(10)
                    // If the task is not an l2.a_2, this cast throws into the catch below, and a
                    // then receives null.
                    val loadTask = task as l2.a_2
                    try {
                        resultThrowable = loadTask.k.loadInBackground()
                    } catch (e: OperationCanceledException) {
                        // A cancelled load may end this way; anything else is rethrown.
                        if (!loadTask.d.get()) {
                            throw e
                        }
                    }
                    Binder.flushPendingCommands()
                } catch (th: Throwable) {
                    // On any failure, d is set and the throwable rethrown, but the finally still
                    // passes whatever result was obtained to a. So a runs exactly once on either
                    // path. A cancelled load with d already true ends normally with a null result.
                    try {
                        task.d.set(true)
                        throw th
                    } finally {
                        task.a(resultThrowable)
                    }
                }
                task.a(resultThrowable)
                return resultThrowable
            }
            else -> {
                val view = (target as WeakReference<View>).get()
                // A collected, detached or zero-size view yields an empty string instead of an
                // image.
                if (view != null && view.width != 0 && view.height != 0) {
                    // RGB_565 stores two bytes per pixel. JPEG quality 10 on the 0–100 scale keeps
                    // the Base64 text short, and NO_WRAP leaves out line breaks.
                    val image =
                        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    view.draw(android.graphics.Canvas(image))
                    val stream = ByteArrayOutputStream()
                    image.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                } else {
                    return ""
                }
            }
        }
    }
}
