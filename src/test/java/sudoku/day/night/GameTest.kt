/*
 * Robolectric tests that drive GameActivity through its GridView and KeyboardView. They cover
 * starting a level from the menu, resuming, solving, conflict flags, drafts and help. Each test
 * creates levels through App.gridRepo, starts the activity with their id, taps cells and keys, and
 * checks both the cells and the stored level.
 */
package sudoku.day.night

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sudoku.day.night.dao.Level
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.enums.TypeButton
import sudoku.day.night.models.Cell
import sudoku.day.night.ui.activities.DifficultyActivity
import sudoku.day.night.ui.activities.GameActivity
import sudoku.day.night.ui.activities.MainActivity
import sudoku.day.night.ui.views.GridView
import sudoku.day.night.ui.views.KeyboardView
import sudoku.day.night.utils.GameplaySettingsManager

/**
 * Native graphics, so drawn pixels can be read back, as the highlighting test does.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameTest : ScreenTest() {

    private lateinit var game: GameActivity
    /**
     * Looked up on each access, since tests replace game with new activities.
     */
    private val grid get() = game.all<GridView>().single()
    private val keyboard get() = game.all<KeyboardView>().single()
    /**
     * Also read again each time; indexes follow GridView.getCells() order.
     */
    private val cells get() = grid.getCells()

    /**
     * Defaults to a fresh Medium level, inserted before the activity starts so it can be found by
     * id.
     */
    private fun play(level: Level = App.gridRepo.newLevel(DifficultyLevel.Medium)): Level {
        game = start(GameActivity::class.java, Intent().putExtra(GameActivity.levelId, level.id))
        return level
    }

    /**
     * Taps the centre of the cell's rectangle to select it.
     */
    private fun select(cell: Cell) = grid.tap(cell.rectF.centerX(), cell.rectF.centerY())

    private fun key(value: Int) = keyboard.key(value)

    private fun button(type: TypeButton) = keyboard.button(type)

    private fun enter(cell: Cell, value: Int) {
        select(cell)
        key(value)
    }

    /** Indexes of the cells sharing a column, a row or a block with cell index i (i = x * 9 + y). */
    private fun peers(i: Int): List<List<Int>> = listOf(
        (0 until 9).map { i / 9 * 9 + it },
        (0 until 9).map { it * 9 + i % 9 },
        (0 until 9).map { (i / 27 * 3 + it / 3) * 9 + i % 9 / 3 * 3 + it % 3 }
    ).map { group -> group - i }

    @Test
    fun newGameFromTheMenuShowsTheGivensOfTheChosenLevel() {
        val main = start(MainActivity::class.java)
        main.click("New game")
        val difficulty = main.next(DifficultyActivity::class.java)
        difficulty.click("Hard")
        game = difficulty.next(GameActivity::class.java)
        assertTrue(difficulty.isFinishing)

        val level = App.gridRepo.lastLevel()!!
        assertEquals("Hard", level.difficulty)
        // The givens are the non-zero digits among the first 81 characters, and each must show as
        // a static cell.
        assertEquals(level.grid!!.take(81).count { it != '0' }, cells.count { it.isStatic })
        game.snap("game")
    }

    @Test
    fun enteredLettersAreBackOnResume() {
        play()
        // The first cell the player can edit.
        val index = cells.indexOfFirst { !it.isStatic }
        enter(cells[index], 4)
        // Back finishes the game, and the entered value must survive in the stored level.
        button(TypeButton.Back)
        assertTrue(game.isFinishing)

        val main = start(MainActivity::class.java)
        main.click("Resume")
        game = main.next(GameActivity::class.java)
        // Resume reopens the last unfinished level, so the same index must hold 4.
        assertEquals(4, cells[index].value)
    }

    @Test
    fun solvingMarksTheLevelDoneAndOpensDifficultyChoice() {
        val level = play()
        // Entering every solution value completes the grid, which runs complete().
        cells.filter { !it.isStatic }.forEach { enter(it, it.baseValue) }

        assertTrue(App.gridRepo.getLevel(level.id)!!.isDone)
        val intent = shadowOf(game).peekNextStartedActivity()
        // complete() clears the activities above MainActivity.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // MainActivity with newGame set goes straight on to the difficulty choice.
        game.next(MainActivity::class.java).next(DifficultyActivity::class.java)
        // The only level is done, so none is left to resume.
        assertFalse(App.gridRepo.accessibleLevel())
    }

    @Test
    fun aRepeatedValueFlagsBothCellsInRowColumnAndBlock() {
        val level = play(App.gridRepo.newLevel(DifficultyLevel.Simplest))
        // Finds an empty cell that sees a value in its row, its column and its block.
        val index = cells.indices.first { i -> !cells[i].isStatic && peers(i).all { group -> group.any { cells[it].value != 0 } } }
        select(cells[index])
        peers(index).forEach { group ->
            val peer = group.map { cells[it] }.first { it.value != 0 }
            // Entering a peer's value conflicts with it in exactly that group.
            key(peer.value)
            assertTrue(cells[index].isError && peer.isError)
            // Clearing the cell must lift the flag from the peer as well.
            key(0)
            assertFalse(peer.isError)
        }
        assertFalse(App.gridRepo.getLevel(level.id)!!.isDone)
    }

    @Test
    fun withErrorHighlightingOffAConflictingGivenLooksAsBefore() {
        // With highlighting off the flag is still set, but the drawing must not change.
        GameplaySettingsManager.error = false
        play(App.gridRepo.newLevel(DifficultyLevel.Simplest))
        val index = cells.indices.first { i -> !cells[i].isStatic && peers(i)[0].any { cells[it].isStatic } }
        val given = cells[peers(index)[0].first { cells[it].isStatic }]
        // Reads the pixel 3 px inside the given's top-left corner of a fresh drawing of the grid.
        fun corner() = Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888).also { grid.draw(Canvas(it)) }
            .getPixel(given.rectF.left.toInt() + 3, given.rectF.top.toInt() + 3)
        val before = corner()
        enter(cells[index], given.value)
        select(cells[index])
        assertTrue(given.isError)
        assertEquals(before, corner())
    }

    @Test
    fun aDraftAlreadyPlacedInRowColumnOrBlockIsRefused() {
        play()
        button(TypeButton.Draft)
        assertTrue(keyboard.isDraft)
        val index = cells.indexOfFirst { !it.isStatic }
        val cell = cells[index]
        // The values already in the cell's row, column or block, including 0 for empty peers,
        // which no key from 1 to 9 matches.
        val placed = peers(index).flatten().map { cells[it].value }.toSet()
        select(cell)
        (1..9).forEach { key(it) }
        // drafts is indexed by value minus one, so the shown drafts must equal the allowed values
        // in order.
        assertEquals((1..9).filter { it !in placed }, cell.drafts.filter { it.isShow }.map { it.value })
        assertEquals(0, cell.value)

        // the clear key on an empty cell hides its drafts
        key(0)
        assertTrue(cell.drafts.none { it.isShow })
    }

    @Test
    fun helpRevealsTheSolutionThreeTimesThenThroughAnAd() {
        // No ad at the start, so the fourth help must do nothing.
        App.mInterstitialAd = null
        val level = play()
        repeat(3) { button(TypeButton.Help) }
        // Each help fills a cell with its solution value and makes it static.
        assertEquals(3, cells.count { it.isHelp && it.value == it.baseValue && it.isStatic })
        // The spent helps are already in the stored level.
        assertEquals(0, App.gridRepo.getLevel(level.id)!!.helpCount)

        button(TypeButton.Help)
        assertEquals(3, cells.count { it.isHelp })

        App.instance.adLoad()
        // Lets the ad load finish.
        idle()
        val ad = App.mInterstitialAd
        assertNotEquals(null, ad)
        button(TypeButton.Help)
        assertEquals(4, cells.count { it.isHelp })
        // Showing the ad starts a new load, which replaces App.mInterstitialAd.
        assertNotEquals(ad, App.mInterstitialAd)
    }
}
