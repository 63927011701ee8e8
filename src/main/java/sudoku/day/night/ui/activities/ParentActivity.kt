/*
 * Acts as a base activity that applies the stored locale, keep-screen flag, orientation and night
 * mode to each screen. It also keeps a shared list of live instances, so a setting changed on one
 * screen is pushed to every open screen.
 */
package sudoku.day.night.ui.activities

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import sudoku.day.night.enums.Language
import sudoku.day.night.utils.KeepScreenManager
import sudoku.day.night.utils.LocaleManager
import sudoku.day.night.utils.NightModeManager
import sudoku.day.night.utils.ScreenOrientationManager

open class ParentActivity : AppCompatActivity() {

    companion object {
        /**
         * Each instance joins the list at the end of onCreate and leaves it in onDestroy.
         */
        private val activities = mutableListOf<ParentActivity>()
    }

    override fun attachBaseContext(base: Context) {
        // The base context is wrapped with the stored locale before the activity uses it for
        // resources.
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeepScreenManager.setKeepScreenFlag(this)
        ScreenOrientationManager.changeOrientation(this)
        NightModeManager.setMode()
        // The activity is registered only after its own settings have been applied.
        activities.add(this)
    }

    override fun onDestroy() {
        activities.remove(this)
        super.onDestroy()
    }

    fun changeNightMode(value: Boolean) {
        NightModeManager.setMode(value)
    }

    fun changeLocale(language: Language) {
        LocaleManager.setNewLocale(this, language)
        activities.forEach {
            // Recreating each activity runs attachBaseContext again, which picks up the new
            // locale.
            it.recreate()
        }
    }

    fun changeOrientation() {
        // The stored orientation is switched once, and then that value is applied to every open
        // activity.
        ScreenOrientationManager.switchOrientation()
        activities.forEach {
            ScreenOrientationManager.changeOrientation(it)
        }
    }

    fun setKeepScreenFlag() {
        activities.forEach {
            KeepScreenManager.setKeepScreenFlag(it)
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
