/*
 * Starts the activity the manifest names as launcher and checks its menu, first with no levels and
 * then with one level started. The launcher's class must be MainActivity or a subclass of it.
 */
package sudoku.day.night

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.ui.activities.MainActivity

/**
 * The start: the launcher activity from the manifest, its texts printed and its screen saved to
 * target/screens/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : ScreenTest() {

    @Test
    fun startShowsTheMainMenu() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolving MAIN with CATEGORY_LAUNCHER, limited to this app's package, gives the
        // launcher's class name; asSubclass throws ClassCastException if that class is not a
        // MainActivity.
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        val activity = start(Class.forName(name).asSubclass(MainActivity::class.java), launcher)

        activity.snap("main")
        println("Main menu: ${activity.texts()}")
        assertEquals(listOf("Sudoku", "New game", "Statistics", "History", "Settings"), activity.texts())

        // An unfinished level must add Resume between the title and New game.
        App.gridRepo.newLevel(DifficultyLevel.Easy)
        assertEquals(listOf("Sudoku", "Resume", "New game", "Statistics", "History", "Settings"), start(MainActivity::class.java).texts())
    }
}
