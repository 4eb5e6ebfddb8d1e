/*
 * Shows one progress or confirmation dialog at a time for an AppCompatActivity, and dismisses it
 * on request, after a minimum display time, or when that activity pauses or is destroyed. Every
 * public entry point goes through show(), which registers the controller as a lifecycle observer,
 * records the activity weakly and either updates the visible dialog in place or builds a new one.
 * showCount acts as a generation number, so a delayed confirmation dismissal is skipped once
 * another dialog has been shown. dismissDialog() only acts on a dialog owned by the recorded
 * activity.
 */
package com.brirero.brirero.utilities.helpers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.brirero.brirero.R
import com.brirero.brirero.databinding.ViewProgressDialogBinding

import java.lang.ref.WeakReference

class DialogController: LifecycleEventObserver {
    internal var dialog: AlertDialog? = null
    internal var binding: ViewProgressDialogBinding? = null
    /**
     * Zero means nothing is showing; dismissWithMinimumDelay() then dismisses at once because
     * elapsed is far above 700.
     */
    private var shownAtMillis: Long = 0
    /**
     * Incremented only when a dialog is actually shown or updated.
     */
    private var showCount: Int = 0
    /**
     * The reference is weak, so the controller does not keep a finished activity alive; once it is
     * cleared, dismissDialog() leaves an existing dialog alone.
     */
    internal var activityRef: WeakReference<Activity> = WeakReference<Activity>(null)

    fun showDialog(activity: Activity?, @StringRes resId: Int, isDimmed: Boolean = true) {
        val message = activity?.getString(resId) ?: ""
        show(activity, message, false, isDimmed, Lifecycle.State.STARTED)
    }

    fun showDialog(activity: Activity?, message: String?, isDimmed: Boolean = true) {
        show(activity, message, false, isDimmed, Lifecycle.State.STARTED)
    }

    fun showConfirmation(activity: Activity?, @StringRes resId: Int, dim: Boolean = true, action: (() -> Unit)? = null) {
        val message = activity?.getString(resId) ?: ""
        // Confirmations need the activity to be RESUMED, while progress dialogs need only STARTED.
        show(activity, message, confirm = true, dim = dim, Lifecycle.State.RESUMED)
        val count = showCount
        // Auto-dismisses after 2000 ms and then runs action, even if nothing was shown, unless a
        // later dialog replaced it.
        Handler(Looper.getMainLooper()).postDelayed({
            if (count != showCount) return@postDelayed
            dismissDialog()
            action?.invoke()
        }, 2000)
    }

    fun showConfirmation(activity: Activity?, message: String?, dim: Boolean = true, action: (() -> Unit)? = null) {
        show(activity, message, confirm = true, dim = dim, Lifecycle.State.RESUMED)
        val count = showCount
        Handler(Looper.getMainLooper()).postDelayed({
            if (count != showCount) return@postDelayed
            dismissDialog()
            action?.invoke()
        }, 2000)
    }

    private fun show(activity: Activity?, message: String?, confirm: Boolean, dim: Boolean, minState: Lifecycle.State) {
        val activityInstance = activity as? AppCompatActivity ?: return
        // The observer is added before the state check, so an activity that is not yet far enough
        // along still delivers its pause and destroy events.
        activityInstance.lifecycle.addObserver(this)
        if (!activityInstance.lifecycle.currentState.isAtLeast(minState)) return
        showCount++

        // Stop observing a previous activity that is no longer in the foreground
        val activityRefInstance: AppCompatActivity? = activityRef.get() as AppCompatActivity?
        if (activityRefInstance != null && activityRefInstance != activityInstance) {
            if (!activityRefInstance.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                activityRefInstance.lifecycle.removeObserver(this)
            }
        }
        activityRef = WeakReference(activity)

        // Reuse the dialog that is already showing
        binding?.takeIf { dialog!!.isShowing }?.let { dialogBinding ->
            dialogBinding.text.text = message
            dialogBinding.text.isVisible = message != null
            dialogBinding.progressbar.isVisible = !confirm
            dialogBinding.image.isVisible = confirm
            return
        }

        // Drops a dialog that exists but is no longer showing, as long as it belongs to the
        // recorded activity.
        dismissDialog()

        val dialogBuilder = AlertDialog.Builder(activityInstance)
        val inflater = activityInstance.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewProgressDialogBinding.inflate(inflater, null, false).apply {
            text.text = message
            text.isVisible = message != null
            progressbar.isVisible = !confirm
            image.isVisible = confirm
            dialogBuilder.setView(root)
        }

        with(dialogBuilder) {
            // The back button cannot cancel the dialog, so it closes only through dismissDialog().
            setCancelable(false)
            setOnCancelListener { dismissDialog() }
        }

        dialog = dialogBuilder.create().apply {
            setOwnerActivity(activityInstance)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ContextCompat.getDrawable(activityInstance, R.drawable.transparent_shape))
            window?.setGravity(Gravity.CENTER)
            window?.setDimAmount(if (dim) 0.5f else 0f)
            show()
        }
        shownAtMillis = System.currentTimeMillis()
    }

    /**
     * Replaces the progress dialog with an error alert; OK runs action. (No record of the body:
     * HomeActivity calls it when a deep-linked tour or bundle can't be fetched.)
     */
    fun showErrorDialog(activity: Activity?, action: (() -> Unit)? = null) {
        // The progress dialog is dismissed before the activity check. The alert is not stored in
        // dialog, so dismissDialog() never closes it.
        dismissDialog()
        val activityInstance = activity as? AppCompatActivity ?: return
        AlertDialog.Builder(activityInstance)
            .setTitle(R.string.there_was_a_problem)
            .setMessage(R.string.try_again_prompt)
            .setPositiveButton(R.string.ok) { _, _ -> action?.invoke() }
            .show()
    }

    fun dismissWithMinimumDelay() {
        val delay = 700
        val elapsed = System.currentTimeMillis() - shownAtMillis
        // Called 200 ms after showing, the dismissal is posted 500 ms later; at exactly 700 ms it
        // is posted with no delay.
        if (elapsed > delay) {
            dismissDialog()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                dismissDialog()
            }, delay - elapsed)
        }
    }

    fun dismissDialog() {
        val dialogInstance = dialog
        // A dialog owned by a different activity, or any dialog once the weak reference is
        // cleared, is left alone.
        if (dialogInstance == null || dialogInstance.ownerActivity != activityRef.get()) return

        dialogInstance.dismiss()
        dialog = null
        binding = null
        shownAtMillis = 0
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            dismissDialog()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            val activityRefInstance: AppCompatActivity? = activityRef.get() as AppCompatActivity?
            if (activityRefInstance?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) return
            activityRefInstance?.lifecycle?.removeObserver(this)
            dismissDialog()
        }
    }

    companion object
}
