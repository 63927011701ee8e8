package sudoku.day.night.repos

import sudoku.day.night.App
import sudoku.day.night.dao.Level
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.models.Cell
import sudoku.day.night.utils.GridBuilder
import sudoku.day.night.utils.LettersBuilder

/**
 * Turns levels into cells and back. Level.grid holds the puzzle as made: 81 digits of the given
 * values (0 for a hole), then 81 digits of the solution, in GridView.getCells() order. Level.data
 * holds the progress: per cell "value,helped(0/1),shown drafts", cells split by ";".
 */
class GridRepo {

    private val levelDao = App.database.levelDao()

    fun newLevel(difficultyLevel: DifficultyLevel): Level {
        val cells = GridBuilder(difficultyLevel).getNewGrid().flatten()
        val grid = cells.joinToString("") { it.value.toString() } + cells.joinToString("") { it.baseValue.toString() }
        return newLevel(difficultyLevel.name, grid)
    }

    fun newLevel(difficulty: String, grid: String, letters: String = LettersBuilder.getRandomLetters()): Level =
        Level().apply {
            this.difficulty = difficulty
            this.grid = grid
            this.letters = letters
            timeCreate = System.currentTimeMillis()
            timeUpdate = timeCreate
            id = levelDao.insert(this).toInt()
        }

    fun isGrid(grid: String) = grid.length == 162 && grid.all { it.isDigit() }

    fun getLevel(id: Int): Level? = levelDao.getById(id)

    /**
     * The level to resume: the most recently updated one that is not done.
     */
    fun lastLevel(): Level? = levelDao.getLastNotDone()

    fun accessibleLevel(): Boolean = lastLevel() != null

    fun getCells(level: Level): List<Cell> {
        val grid = level.grid!!
        val data = level.data?.split(";")
        return List(81) { index ->
            Cell().apply {
                val given = grid[index].digitToInt()
                val item = data?.get(index)?.split(",")
                baseValue = grid[81 + index].digitToInt()
                value = item?.get(0)?.toInt() ?: given
                isHelp = item?.get(1) == "1"
                isStatic = given != 0 || isHelp
                item?.get(2)?.forEach { drafts[it.digitToInt() - 1].isShow = true }
            }
        }
    }

    /**
     * Stores the cells with the level's time, helpCount and isDone.
     */
    fun save(level: Level, cells: List<Cell>) {
        level.data = cells.joinToString(";") { cell ->
            val drafts = cell.drafts.filter { it.isShow }.joinToString("") { it.value.toString() }
            "${cell.value},${if (cell.isHelp) 1 else 0},$drafts"
        }
        update(level)
    }

    /**
     * Back to the grid as made.
     */
    fun restart(level: Level) {
        level.data = null
        level.time = 0
        level.helpCount = 3
        level.isDone = false
        update(level)
    }

    private fun update(level: Level) {
        level.timeUpdate = System.currentTimeMillis()
        levelDao.update(level)
    }
}
