/*
 * Follows a level shared from the game through its link to DeepLinkActivity's preview and its Play
 * button. The game's Share button starts a chooser whose wrapped intent carries the link as text.
 * The manifest must route that link to DeepLinkActivity, whose Play must store a copy of the grid
 * under the difficulty "Shared". A second test checks that MyBaseCoder round-trips a grid and that
 * a damaged link closes the screen.
 */
package sudoku.day.night

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.enums.TypeButton
import sudoku.day.night.ui.activities.DeepLinkActivity
import sudoku.day.night.ui.activities.GameActivity
import sudoku.day.night.ui.activities.HistoryActivity
import sudoku.day.night.ui.views.GridView
import sudoku.day.night.ui.views.KeyboardView
import sudoku.day.night.utils.MyBaseCoder

class SharedLinkTest : ScreenTest() {

    @Test
    fun aSharedLinkOpensThePreviewAndPlayMakesASharedLevel() {
        val level = App.gridRepo.newLevel(DifficultyLevel.Pro)
        val game = start(GameActivity::class.java, Intent().putExtra(GameActivity.levelId, level.id))
        game.all<KeyboardView>().single().button(TypeButton.Share)
        val shared = shadowOf(game).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT)))
        // resolveActivity matches against the manifest's intent filters, so this proves the link
        // itself reaches DeepLinkActivity.
        val handler = App.instance.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(DeepLinkActivity::class.java.name, handler)

        val preview = start(DeepLinkActivity::class.java, link)
        assertEquals(listOf("New game", "Play"), preview.texts())
        val cells = preview.all<GridView>().single().getCells()
        // The first 81 characters of grid are the shown values, one digit per cell in getCells
        // order; grid may carry more after them.
        assertEquals(level.grid!!.take(81), cells.joinToString("") { it.value.toString() })

        preview.click("Play")
        val id = preview.next(GameActivity::class.java).intent.getIntExtra(GameActivity.levelId, 0)
        val copy = App.gridRepo.getLevel(id)!!
        // The whole grid string must match, including anything past the first 81 characters.
        assertEquals(level.grid, copy.grid)
        assertEquals("Shared", copy.difficulty)
        assertTrue("Shared" in start(HistoryActivity::class.java).texts())
    }

    @Test
    fun theCoderRoundTripsAGridAndABadLinkCloses() {
        val grid = App.gridRepo.newLevel(DifficultyLevel.Hard).grid!!
        val code = MyBaseCoder.encode(grid)
        // The code must be shorter than the grid string it encodes.
        assertTrue(code.length < grid.length)
        assertEquals(grid, MyBaseCoder.decode(code))

        // With its first three characters dropped the code no longer decodes, and the preview must
        // finish instead of showing a grid.
        val bad = start(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("http://grid-share.example/${code.drop(3)}")))
        assertTrue(bad.isFinishing)
    }
}
