/*
 * Exercises the settings screens reached from the main menu. It covers the gameplay switches and
 * counter position kept in GameplaySettingsManager, orientation and keep-screen-on, night mode, a
 * language change that rebuilds the open screens, and the intents for bug reports and rating.
 * Switches are found by their visible title inside a CheckBoxView, and idle() runs after each
 * action so that posted work finishes before the checks. The default Locale is saved when the test
 * object is built and restored after each test, because choosing a language changes it.
 */
package sudoku.day.night

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sudoku.day.night.enums.CounterPosition
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.ui.activities.GameActivity
import sudoku.day.night.ui.activities.GameplaySettingsActivity
import sudoku.day.night.ui.activities.GlobalSettingsActivity
import sudoku.day.night.ui.activities.MainActivity
import sudoku.day.night.ui.activities.SettingsActivity
import sudoku.day.night.ui.views.CheckBoxView
import sudoku.day.night.ui.views.CountPositionView
import sudoku.day.night.ui.views.TimerView
import sudoku.day.night.utils.GameplaySettingsManager
import sudoku.day.night.utils.KeepScreenManager
import java.util.Locale

class SettingsTest : ScreenTest() {

    /**
     * JUnit builds a new test object for every test, so this is the locale in force before that
     * test ran.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    private fun settings(): SettingsActivity {
        val main = start(MainActivity::class.java)
        main.click("Settings")
        return main.next(SettingsActivity::class.java)
    }

    /** Taps the round marker of the switch titled title. */
    private fun Activity.toggle(title: String) {
        // A CheckBoxView matches when any visible TextView in its tree shows the title; single()
        // fails when none or more than one matches.
        all<CheckBoxView>().single { box -> views(box).any { it.isShown && (it as? android.widget.TextView)?.text == title } }
            .getChildAt(0).performClick()
        idle()
    }

    @Test
    fun gameplaySwitchesAndCounterPositionAreStoredAndTheGameFollowsTheTimer() {
        val settings = settings()
        settings.click("Gameplay")
        val gameplay = settings.next(GameplaySettingsActivity::class.java)
        // One tap each must leave all five off, so here every one of these switches starts on.
        listOf("Timer", "Intersections", "Same letters", "Errors", "Counter").forEach { gameplay.toggle(it) }
        GameplaySettingsManager.run { assertFalse(timer || intersections || like || error || counter) }

        val counter = gameplay.all<CountPositionView>().single()
        // The tap lands at 90 % of the width and height, for example at (360, 180) on a 400 × 200
        // view, well inside the bottom-right corner.
        counter.tap(counter.width * 0.9f, counter.height * 0.9f)
        assertEquals(CounterPosition.BottomRight, GameplaySettingsManager.counterPosition)

        val level = App.gridRepo.newLevel(DifficultyLevel.Easy)
        val game = start(GameActivity::class.java, Intent().putExtra(GameActivity.levelId, level.id))
        // With the timer switched off, the game must hide its TimerView as GONE, not just
        // INVISIBLE.
        assertEquals(View.GONE, game.all<TimerView>().single().visibility)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun orientationCyclesOnEveryScreenAndKeepScreenSetsTheFlag() {
        val settings = settings()
        settings.click("Screen and vibration")
        val global = settings.next(GlobalSettingsActivity::class.java)
        // The icon is found once by the portrait drawable it shows at the start, and that same
        // view keeps being clicked after its picture changes.
        val icon = global.all<ImageView>().single { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ic_orientation_portrait }
        listOf(
            ActivityInfo.SCREEN_ORIENTATION_SENSOR,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        ).forEach { orientation ->
            icon.performClick()
            idle()
            // Each click must move both open screens, not just the one clicked, to the next
            // orientation: sensor, then sensor landscape, then sensor portrait.
            assertEquals(orientation, settings.requestedOrientation)
            assertEquals(orientation, global.requestedOrientation)
        }

        global.toggle("Keep screen on")
        assertTrue(KeepScreenManager.isKeep)
        // Turning the switch on must set FLAG_KEEP_SCREEN_ON on the window, and a second toggle
        // must clear it.
        assertTrue(global.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        global.toggle("Keep screen on")
        assertTrue(global.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0)
    }

    @Test
    fun nightModeSwitchesTheTheme() {
        settings().toggle("Night mode")
        // A single toggle must end in MODE_NIGHT_NO, so night mode starts on here.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun choosingALanguageRecreatesTheScreensInIt() {
        settings().click("Language")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the second entry of the language list, which the checks below expect to be German.
        dialog.listView.performItemClick(null, 1, 1)
        idle()
        // The language change recreates both screens, so current() fetches the new instances from
        // the controllers; the first text is the screen title.
        assertEquals("Einstellungen", current(SettingsActivity::class.java).texts().first())
        assertTrue("Neues Spiel" in current(MainActivity::class.java).texts())
    }

    @Test
    fun bugReportStartsAMailChooser() {
        val settings = settings()
        settings.click("Report a bug")
        // Reporting a bug must start a chooser wrapping an ACTION_SENDTO intent with a mailto
        // address.
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
    }

    @Test
    fun rateOpensTheMarketOrElseTheWebPage() {
        val settings = settings()
        // With checkActivities(true), Robolectric's startActivity throws for an intent that no
        // activity resolves. While only the web page resolves, the app must fall back to it.
        shadowOf(App.instance).checkActivities(true)
        val web = Uri.parse("https://play.google.com/store/apps/details?id=${App.instance.packageName}")
        shadowOf(App.instance.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), ResolveInfo())
        settings.click("Rate the app")
        assertEquals(web, shadowOf(settings).nextStartedActivity.data)

        val market = Uri.parse("market://details?id=${App.instance.packageName}")
        shadowOf(App.instance.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, market), ResolveInfo())
        // Once the market link also resolves, it must be the one chosen.
        settings.click("Rate the app")
        assertEquals(market, shadowOf(settings).nextStartedActivity.data)
    }
}
