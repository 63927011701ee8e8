/*
 * Keeps the vibration on/off choice in App.pref, on by default. Vibrates once for a given time
 * only while the choice is on, picking the API by platform version.
 */
package sudoku.day.night.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import sudoku.day.night.App

object VibrationManager {
    private const val prefKey = "VibrationPrefKey"

    var isVibes: Boolean
        get() = App.pref.get(prefKey, true)
        set(value) {
            App.pref.put(prefKey, value)
        }

    /**
     * Vibrates for the given milliseconds, only while the setting is on.
     */
    fun run(context: Context, ms: Long) {
        if (!isVibes) return
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26; older versions take the deprecated millisecond call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(ms)
        }
    }
}
