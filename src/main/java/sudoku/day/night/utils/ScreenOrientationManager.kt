/*
 * Keeps the chosen orientation as an enum name in app preferences and maps it to a sensor-based
 * requested orientation for an activity. It also cycles the choice in a fixed order.
 * switchOrientation only saves the new value, so changeOrientation must be called afterwards for
 * the screen to follow.
 */
package sudoku.day.night.utils

import android.app.Activity
import android.content.pm.ActivityInfo

import sudoku.day.night.App
import sudoku.day.night.enums.OrientationDevice

object ScreenOrientationManager {

    private const val orientationPrefKey = "orientationPrefKey"
    private val defaultValue = OrientationDevice.Portrait

    /**
     * A stored name that matches no constant makes valueOf throw, and Portrait is returned
     * instead.
     */
    fun getScreenOrientation(): OrientationDevice {
        return try {
            OrientationDevice.valueOf(App.pref[orientationPrefKey, defaultValue.name])
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun setScreenOrientation(value: OrientationDevice) {
        App.pref.put(orientationPrefKey, value.name)
    }

    fun changeOrientation(activity: Activity) {
        activity.requestedOrientation = when (getScreenOrientation()) {
            // The sensor variants let the device turn between both directions of the chosen
            // orientation.
            OrientationDevice.Portrait -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            OrientationDevice.Landscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            OrientationDevice.Auto -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * Cycles Portrait to Auto, Auto to Landscape, and Landscape back to Portrait.
     */
    fun switchOrientation() {
        val current = getScreenOrientation()
        setScreenOrientation(
            when (current) {
                OrientationDevice.Auto -> OrientationDevice.Landscape
                OrientationDevice.Landscape -> OrientationDevice.Portrait
                OrientationDevice.Portrait -> OrientationDevice.Auto
            }
        )
    }
}
