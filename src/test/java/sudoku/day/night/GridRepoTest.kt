/*
 * Checks App.gridRepo directly, without screens. Generated levels must be valid sudokus whose
 * givens agree with the solution. Saved progress must come back unchanged through save, getLevel
 * and getCells. Restart must reset a finished level. Each test gets a level from newLevel and its
 * cells from getCells, and calls save before reading anything back; ScreenTest closes the database
 * after every test.
 */
package sudoku.day.night

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sudoku.day.night.enums.DifficultyLevel

class GridRepoTest : ScreenTest() {

    /**
     * A getter rather than a stored value, so each use reads App.gridRepo as it is at that moment,
     * not when the test object was built.
     */
    private val repo get() = App.gridRepo

    @Test
    fun eachDifficultyMakesAValidSudokuWithAgreeingGivens() {
        // Five levels for each difficulty, so a single lucky grid cannot pass alone.
        DifficultyLevel.values().forEach { difficulty ->
            repeat(5) {
                val level = repo.newLevel(difficulty)
                val cells = repo.getCells(level)
                // baseValue holds the solved digit and value the shown one, with 0 for empty, as
                // the check on each cell below treats them.
                val solution = cells.map { it.baseValue }
                // cells are column by column: index = x * 9 + y
                val groups = (0 until 9).flatMap { n ->
                    listOf(
                        (0 until 9).map { n * 9 + it },
                        (0 until 9).map { it * 9 + n },
                        (0 until 9).map { (n / 3 * 3 + it / 3) * 9 + n % 3 * 3 + it % 3 }
                    )
                }
                // There are 27 groups: column n (n*9+it), row n (it*9+n) and box n. For example,
                // box 4 with it 0 gives x = 3 and y = 3, so index 30. The solution digits of each
                // group must be exactly 1..9.
                groups.forEach { group -> assertEquals((1..9).toSet(), group.map { solution[it] }.toSet()) }
                // Every cell is either empty and editable, or static and showing its solution; an
                // empty static cell or a given with the wrong digit fails.
                cells.forEach { assertTrue(it.value == 0 && !it.isStatic || it.value == it.baseValue && it.isStatic) }
                // At least one given and at least one blank, so a level is neither empty nor
                // already solved.
                assertTrue(cells.count { it.isStatic } in 1 until 81)
                assertEquals(difficulty.name, level.difficulty)
                // The !! fails the test when letters is null; otherwise it must hold nine distinct
                // entries.
                assertEquals(9, level.letters!!.toSet().size)
            }
        }
    }

    @Test
    fun progressSurvivesSaveThroughRoom() {
        val level = repo.newLevel(DifficultyLevel.Medium)
        val cells = repo.getCells(level)
        // Non-static cells are the ones the player may fill; the test uses the first three of
        // them.
        val empty = cells.filter { !it.isStatic }
        empty[0].value = empty[0].baseValue
        empty[1].value = empty[1].baseValue
        // After reload a helped cell must come back static (checked further down), while a cell
        // that is merely correct stays editable.
        empty[1].isHelp = true
        // Draft indexes 2 and 8 come back as values 3 and 9, so the draft at index i stands for
        // digit i+1.
        empty[2].drafts[2].isShow = true
        empty[2].drafts[8].isShow = true
        level.time = 125
        level.helpCount = 2
        repo.save(level, cells)

        val loaded = repo.getLevel(level.id)!!
        assertEquals(125, loaded.time)
        assertEquals(2, loaded.helpCount)
        val back = repo.getCells(loaded)
        assertEquals(cells.map { it.value }, back.map { it.value })
        assertEquals(cells.map { it.baseValue }, back.map { it.baseValue })
        // The reloaded cells keep the same order, so an index found in the original list picks the
        // same cell in back.
        val index = cells.indexOf(empty[1])
        assertTrue(back[index].isHelp && back[index].isStatic)
        assertFalse(back[cells.indexOf(empty[0])].isStatic)
        assertEquals(listOf(3, 9), back[cells.indexOf(empty[2])].drafts.filter { it.isShow }.map { it.value })
    }

    @Test
    fun accessibleLevelAndRestart() {
        // No level exists yet, and below a level saved as done must still leave nothing
        // accessible.
        assertFalse(repo.accessibleLevel())
        val level = repo.newLevel(DifficultyLevel.Hard)
        val givens = repo.getCells(level).map { it.value }
        level.isDone = true
        // Every cell is filled with its solution before the level is saved as done.
        repo.save(level, repo.getCells(level).onEach { it.value = it.baseValue })
        assertFalse(repo.accessibleLevel())

        // Restart must restore the givens, set time to 0 and helpCount to 3, clear isDone, make
        // the level accessible again and make it the lastLevel.
        repo.restart(level)
        assertTrue(repo.accessibleLevel())
        val restarted = repo.getLevel(level.id)!!
        assertEquals(givens, repo.getCells(restarted).map { it.value })
        assertEquals(0, restarted.time)
        assertEquals(3, restarted.helpCount)
        assertFalse(restarted.isDone)
        assertEquals(level.id, repo.lastLevel()!!.id)
    }
}
