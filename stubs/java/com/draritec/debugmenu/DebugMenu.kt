// Stand-in for the com.draritec.debugmenu library, which is not served (only its generated code
// is in the tree): menus of options kept under a key, their values kept in memory in [store], and
// a menu shown as a plain AlertDialog over the activity in front.
package com.draritec.debugmenu

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference

class DebugMenu private constructor() {
    val store = DebugMenuStore()

    // Options in the order they were added, per menu key.
    private val menus = LinkedHashMap<String, MutableList<DebugOption>>()

    @Volatile
    private var frontActivity: WeakReference<Activity>? = null

    init {
        // The library is never handed a context, so it follows the activities from the process's
        // application to have one to show a menu over. An activity that was already in front when
        // this began is found by resumedActivity.
        currentApplication()?.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    /**
     * Adds [option] to the menu [menuKey]. An option with the same title replaces the earlier one,
     * so building a menu again does not list an option twice. A value's default is stored unless
     * the key already holds a value.
     */
    fun addOption(menuKey: String, option: DebugOption) {
        synchronized(menus) {
            val options = menus.getOrPut(menuKey) { mutableListOf() }
            val index = options.indexOfFirst { it.title == option.title }
            if (index >= 0) options[index] = option else options.add(option)
        }
        when (option) {
            is BooleanValue -> store.putIfAbsent(option.key, option.defaultValue)
            is OptionSelection -> option.defaultIndex?.let { store.putIfAbsent(option.key, it) }
            is Action -> Unit
        }
    }

    /**
     * Shows the menu [menuKey] over the activity in front; does nothing, besides a log line, when
     * no activity is showing. May be called from any thread.
     */
    fun showMenu(menuKey: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { showMenu(menuKey) }
            return
        }
        val activity = frontActivity?.get() ?: resumedActivity()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.w(TAG, "No activity to show debug menu $menuKey over")
            return
        }
        val options = synchronized(menus) { menus[menuKey]?.toList() }.orEmpty()
        val builder = AlertDialog.Builder(activity)
            .setTitle(menuKey)
            .setNegativeButton(android.R.string.cancel, null)
        if (options.isEmpty()) {
            builder.setMessage("No options")
        } else {
            builder.setItems(options.map { label(it) }.toTypedArray()) { _, which ->
                select(activity, menuKey, options[which])
            }
        }
        builder.show()
    }

    private fun label(option: DebugOption): String = when (option) {
        is Action -> option.title
        is BooleanValue -> "${option.title}: ${if (store.value(option.key) == true) "On" else "Off"}"
        is OptionSelection -> {
            val index = store.value(option.key) as Int?
            "${option.title}: ${index?.let { option.options.getOrNull(it) } ?: "Not set"}"
        }
    }

    private fun select(activity: Activity, menuKey: String, option: DebugOption) {
        when (option) {
            is Action -> {
                option.action()
                reopen(menuKey, option)
            }
            is BooleanValue -> {
                store.setValue(option.key, store.value(option.key) != true)
                reopen(menuKey, option)
            }
            is OptionSelection -> {
                val current = store.value(option.key) as Int? ?: -1
                AlertDialog.Builder(activity)
                    .setTitle(option.title)
                    .setSingleChoiceItems(option.options.toTypedArray(), current) { dialog, which ->
                        store.setValue(option.key, which)
                        dialog.dismiss()
                        reopen(menuKey, option)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }

    // The menu closes on a choice; an option that does not dismiss it shows it again, refreshed.
    private fun reopen(menuKey: String, option: DebugOption) {
        if (!option.dismissOnSelect) showMenu(menuKey)
    }

    private inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) {
            frontActivity = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            frontActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) {
            if (frontActivity?.get() === activity) frontActivity = null
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) {
            if (frontActivity?.get() === activity) frontActivity = null
        }
    }

    companion object {
        private const val TAG = "DebugMenu"

        @JvmStatic
        val instance: DebugMenu by lazy { DebugMenu() }

        private val activityThread: Class<*>? by lazy {
            try {
                Class.forName("android.app.ActivityThread")
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        private fun currentApplication(): Application? = try {
            activityThread?.getMethod("currentApplication")?.invoke(null) as Application?
        } catch (e: ReflectiveOperationException) {
            Log.w(TAG, "No application to follow activities from", e)
            null
        }

        // The resumed activity among the process's activity records, if the platform lets them be
        // read.
        private fun resumedActivity(): Activity? = try {
            val thread = activityThread?.getMethod("currentActivityThread")?.invoke(null)
            val records = activityThread?.getDeclaredField("mActivities")?.apply { isAccessible = true }?.get(thread) as Map<*, *>?
            records.orEmpty().values.filterNotNull().firstNotNullOfOrNull { record ->
                val paused = record.javaClass.getDeclaredField("paused").apply { isAccessible = true }.get(record) as Boolean
                if (paused) null else record.javaClass.getDeclaredField("activity").apply { isAccessible = true }.get(record) as Activity?
            }
        } catch (e: ReflectiveOperationException) {
            null
        } catch (e: RuntimeException) {
            null
        }
    }
}
