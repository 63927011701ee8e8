/*
 * Stores the day/night choice in app preferences and applies it app-wide through
 * AppCompatDelegate. Night mode is assumed until a value is saved.
 */
package sudoku.day.night.utils

import androidx.appcompat.app.AppCompatDelegate

import sudoku.day.night.App

object NightModeManager {

    private const val themePrefKey = "themePrefKey"
    private const val defaultValue = true

    /**
     * The value is saved first so that the apply step below reads the new choice.
     */
    fun setMode(value: Boolean) {
        App.pref.put(themePrefKey, value)
        setMode()
    }

    fun setMode() {
        AppCompatDelegate.setDefaultNightMode(getMode())
    }

    fun isNightMode(): Boolean = App.pref[themePrefKey, defaultValue]

    private fun getMode(): Int =
        if (isNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
}
