/*
 * Persists a keep-screen-on preference (off by default) and applies it to an activity window by
 * adding or clearing FLAG_KEEP_SCREEN_ON; setting isKeep alone changes no window.
 */
package sudoku.day.night.utils

import android.app.Activity
import android.view.WindowManager
import sudoku.day.night.App

object KeepScreenManager {
    private const val prefKey = "KeepScreenPrefKey"

    var isKeep: Boolean
        get() = App.pref.get(prefKey, false)
        set(value) {
            App.pref.put(prefKey, value)
        }

    fun setKeepScreenFlag(activity: Activity) {
        if (isKeep) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
