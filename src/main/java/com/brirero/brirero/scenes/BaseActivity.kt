/*
 * Provides a shared base for the app's activities: it injects analytics and car services, picks
 * theme and orientation before creation, and offers helpers for dialogs, permission checks,
 * location settings checks and permission requests. Permission requests run as coroutines in the
 * lifecycle scope, so they are tied to this activity's lifecycle. Results from resolution intents
 * flow through resolutionLauncher into whatever resultCallback holds at the time.
 */
package com.brirero.brirero.scenes

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callbacks.runPermissionRequestCoroutine
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.brirero.brirero.R
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.utilities.car.CarInterface
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

open class BaseActivity : AppCompatActivity(), LifecycleOwner {
    val analyticsService: AnalyticsService by inject()
    val carInterface: CarInterface by inject()

    /**
     * Set this before launching through resolutionLauncher; if it is null when the result arrives,
     * the result is dropped.
     */
    var resultCallback: ((ActivityResult) -> Unit)? = null

    /**
     * Registered in a property initializer, during construction, because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    val resolutionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        resultCallback?.invoke(result)
    }

    fun alert(title: String,
              message: String? = null,
              cancelable: Boolean = true,
              function: (AlertDialog.Builder.() -> Unit)? = null) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        if (message != null) builder.setMessage(message)
        builder.setCancelable(cancelable)
        // A custom builder block replaces the default OK button entirely, so the caller must add
        // any buttons it wants.
        if (function != null) {
            builder.function()
        } else builder.setNegativeButton(getString(R.string.ok)) { d, _ -> d.dismiss() }
        builder.show()
    }

    fun allPermissionsGranted(permissions: List<String>) =
            permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    fun checkLocationSettings(locationRequest: LocationRequest, callback: (isSuccess: Boolean) -> Unit) {
        val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)

        val client: SettingsClient = LocationServices.getSettingsClient(this)
        // setAlwaysShow(true) above asks for the settings dialog to be shown whenever a change is
        // needed; the callback gets only a Boolean, and the failure's exception is not forwarded.
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            callback(true)
        }

        task.addOnFailureListener {
            callback(false)
        }
    }

    /**
     * Defaults to false; subclasses override it to report that they handled back navigation
     * themselves.
     */
    open fun tryNavigateBack(): Boolean = false

    /**
     * syncFirst and the required flag of runPermissionRequest below are passed in the same
     * argument position of runPermissionRequestCoroutine.
     */
    fun requestPermission(request: PermissionRequest, syncFirst: Boolean = true, function: (() -> Unit)? = null) {
        lifecycleScope.launch {
            runPermissionRequestCoroutine(request, function, syncFirst)
        }
    }

    fun runPermissionRequest(permissionRequest: PermissionRequest, required: Boolean, onComplete: (PermissionRequest) -> Unit) {
        lifecycleScope.launch {
            // The completion lambda hands the original request back to the caller.
            runPermissionRequestCoroutine(permissionRequest, { onComplete(permissionRequest) }, required)
        }
    }

    companion object {
        fun launchPermissionRequest(request: PermissionRequest) {
            // The permission names are launched as one batch, and the request is recorded in
            // preferences right after the launch.
            request.permissionsLauncher.launch(request.permissionNames.toTypedArray())
            // Remember that this permission has been asked for
            request.preferences.markRequested(request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so views are inflated with it; on a car
        // display portrait is not forced and the car theme is used.
        if (!carInterface.isCar()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            setTheme(R.style.AppTheme)
        } else setTheme(R.style.AppThemeCar)
        super.onCreate(savedInstanceState)
    }
}
