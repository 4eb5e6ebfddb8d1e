/*
 * Turns accelerometer and magnetometer readings into a compass heading and rotates the map view to
 * follow it. onSensorChanged low-pass filters each sensor's values into its own array, and once
 * both sensors have reported, derives the azimuth, eases the stored heading toward it and, no more
 * often than every 500 ms, animates the map rotation. onAccuracyChanged warns the user when the
 * magnetometer reports unreliable accuracy. The controller does not register itself; it only acts
 * on events once registered for both sensor types.
 */
package com.brirero.brirero.utilities.map.carto

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import android.widget.Toast
import com.rallevia.ui.MapView

class CartoMapViewController(private val context: Context, private val mapView: MapView) : SensorEventListener {

    /**
     * May be null when the device offers no sensor service.
     */
    internal val sensorManager: SensorManager? = context.getSystemService(SensorManager::class.java)

    // Sensor values
    private val accelerometerValues: FloatArray = FloatArray(3)
    /**
     * Both arrays start at zero, so filtered values ramp up: a steady reading of 9.8 gives 1.96,
     * then 3.53, converging over many events.
     */
    private val magnetometerValues: FloatArray = FloatArray(3)

    // Rotation tracking
    private var heading = 0f
    /**
     * Starting at zero means the first qualifying rotation is never held back by the 500 ms
     * throttle.
     */
    private var lastRotationTime = 0L
    /**
     * Heading work waits until each sensor has delivered at least one event.
     */
    private var hasAccelerometerData = false
    private var hasMagnetometerData = false

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return

        // Each new value keeps 80% of the previous filtered value and takes 20% of the new
        // reading.
        val alpha = 0.8f // Low-pass filter coefficient
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Apply low-pass filter to smooth sensor values
                for (i in event.values.indices) {
                    accelerometerValues[i] = alpha * accelerometerValues[i] + (1 - alpha) * event.values[i]
                }
                hasAccelerometerData = true
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                for (i in event.values.indices) {
                    magnetometerValues[i] = alpha * magnetometerValues[i] + (1 - alpha) * event.values[i]
                }
                hasMagnetometerData = true
            }
        }

        if (hasAccelerometerData && hasMagnetometerData) {
            val rotationMatrix = FloatArray(9)
            val orientationValues = FloatArray(3)
            // getRotationMatrix returns false when the readings cannot give an orientation, for
            // example in free fall; the event is then ignored.
            if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)) {
                SensorManager.getOrientation(rotationMatrix, orientationValues)

                // Convert azimuth to degrees
                val azimuth = Math.toDegrees(orientationValues[0].toDouble()).toFloat()
                // An azimuth of -90 becomes 270.
                val normalizedHeading = (azimuth + 360) % 360 // Normalize azimuth to 0° - 360°

                // Calculate smooth rotation
                val deltaHeading = (normalizedHeading - heading + 360) % 360
                // This picks the shorter turn: heading 350 and target 10 give +20; heading 10 and
                // target 350 give 340, adjusted to -20.
                val adjustedDelta = if (deltaHeading > 180) deltaHeading - 360 else deltaHeading // Ensure values between -180° and 180°
                // The step grows with the gap, from 0.2 of the gap when small to all of it at 180;
                // a 90-degree gap gives 0.6, so the heading moves 54.
                val dynamicFilter = 0.2f + 0.8f * (kotlin.math.abs(adjustedDelta) / 180f).coerceIn(0f, 1f)
                val smoothedHeading = heading + dynamicFilter * adjustedDelta

                // Prevent drastic jumps
                val deltaDifference = kotlin.math.abs(smoothedHeading - heading)
                // A 180-degree gap moves fully, so the step is clamped to at most 90 degrees
                // either way.
                val finalHeading = if (deltaDifference > 90) {
                    heading + if (smoothedHeading > heading) 90 else -90
                } else {
                    smoothedHeading
                }

                // Map rotation with throttling
                val timeSinceLastRotation = System.currentTimeMillis() - lastRotationTime
                // Because heading only changes when the map rotates, the gap must exceed about 30
                // degrees before the eased step passes 10: at 30, 0.2 + 0.8 × 30/180 ≈ 0.333, and
                // 0.333 × 30 = 10.
                val deltaRotation = kotlin.math.abs(smoothedHeading - heading)
                if (timeSinceLastRotation > 500 && deltaRotation > 10) { // Consider amplitude threshold
                    // The map turns opposite to the device heading so the map's north stays
                    // geographic north on screen.
                    val mapRotation = 360f - finalHeading

                    // Scale animation duration based on amplitude
                    val intensity = (kotlin.math.abs(mapRotation - mapView.mapRotation) / 180f).coerceIn(0f, 1f)
                    // A smoothstep curve maps intensity 0 to 1 onto durations 0.1 to 0.5;
                    // intensity 0.5 gives 0.1 + 0.5 × 0.4 = 0.3.
                    val dynamicDuration = 0.1f + intensity * intensity * (3 - 2 * intensity) * 0.4f

                    mapView.setMapRotation(mapRotation, dynamicDuration) // Smooth rotation
                    Log.d("MapRotationController", "Rotated map to heading: $finalHeading with duration: $dynamicDuration")
                    // finalHeading can fall below 0 or pass 360 after adding the step, so it is
                    // wrapped back into 0 to 360.
                    heading = (finalHeading + 360) % 360
                    lastRotationTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Only an unreliable magnetometer triggers the warning, and a toast is shown on each such
        // callback.
        if (sensor?.type == Sensor.TYPE_MAGNETIC_FIELD && accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            Log.w("MapRotationController", "Compass accuracy is low. Calibration may be required.")
            android.widget.Toast.makeText(context, "Compass accuracy is low. Please calibrate the compass.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    companion object
}
