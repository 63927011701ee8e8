/*
 * Generates a sudoku puzzle by permuting a fixed solved grid in ways that keep it valid, then
 * zeroing cells with one of five blanking patterns picked at random. getNewGrid drives the
 * pipeline: the shuffled grid supplies each cell's baseValue, a blanked deep copy supplies value,
 * and nonzero cells of that copy become static. The blanking helpers edit the copy in place, and
 * all of them except the template one size their work from level.count.
 */
package sudoku.day.night.utils

import kotlin.math.roundToInt
import kotlin.random.Random
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.models.Cell

class GridBuilder(private val level: DifficultyLevel) {

    fun getNewGrid(): List<List<Cell>> {
        val gridValues = createGridValues()
        var shuffledValues = shufflingGridValues(gridValues)
        val weederValues = getCopyGridValues(shuffledValues)

        // nextInt(5) yields 0..4, and 0 falls to the else branch, so each of the five patterns has
        // an equal chance.
        when (Random.nextInt(5)) {
            1 -> weedOutMirroredValues(weederValues)
            2 -> weedOutRotatedValues(weederValues)
            3 -> weedOutPairedValues(weederValues)
            4 -> weedOutTemplate(weederValues)
            else -> weedOutValues(weederValues)
        }

        // The result is built transposed: the outer list is indexed by column i and each inner
        // list by row j, reading weederValues[j][i].
        val grid = arrayListOf<MutableList<Cell>>()
        for (i in gridValues.indices) {
            val column = arrayListOf<Cell>()
            for (j in gridValues[i].indices) {
                column.add(
                    Cell().apply {
                        value = weederValues[j][i]
                        baseValue = shuffledValues[j][i]
                        isStatic = weederValues[j][i] != 0
                    }
                )
            }
            grid.add(column)
        }

        // Reversing the outer list, or every inner list, mirrors whole columns or rows around the
        // centre, which keeps every row, column and box valid.
        if (Random.nextBoolean()) {
            grid.reverse()
        }

        if (Random.nextBoolean()) {
            grid.forEach {
                it.reverse()
            }
        }

        return grid
    }

    /**
     * Base solution: rows within a band are shifted left by 3 from each other, and each band
     * starts one step further than the band above, so each row, column and box holds 1..9 once.
     */
    private fun createGridValues(): GridValues = arrayListOf(
        mutableListOf(1, 2, 3, 4, 5, 6, 7, 8, 9),
        mutableListOf(4, 5, 6, 7, 8, 9, 1, 2, 3),
        mutableListOf(7, 8, 9, 1, 2, 3, 4, 5, 6),
        mutableListOf(2, 3, 4, 5, 6, 7, 8, 9, 1),
        mutableListOf(5, 6, 7, 8, 9, 1, 2, 3, 4),
        mutableListOf(8, 9, 1, 2, 3, 4, 5, 6, 7),
        mutableListOf(3, 4, 5, 6, 7, 8, 9, 1, 2),
        mutableListOf(6, 7, 8, 9, 1, 2, 3, 4, 5),
        mutableListOf(9, 1, 2, 3, 4, 5, 6, 7, 8)
    )

    private fun shufflingGridValues(gridValues: GridValues): GridValues {
        var result: GridValues = gridValues

        if (Random.nextBoolean()) {
            result.reverse()
        }

        // Shuffle the bands of three rows and the rows inside each band
        val copyValues = getCopyGridValues(result)
        // Rows are read from copyValues because the loop overwrites rows of result that later
        // iterations still need. Source band horizontalLineIndex lands in band line; for example,
        // order [2,0,1] with rowOrder [1,0,2] puts rows 1, 0, 2 into rows 6, 7, 8.
        createShufflingList(3).forEachIndexed { horizontalLineIndex, line ->
            val rowOrder = createShufflingList(3)
            for (index in 0 until 3) {
                result[line * 3 + index] = copyValues[horizontalLineIndex * 3 + rowOrder[index]]
            }
        }

        // After transposing, the second band pass shuffles column stacks and the columns within
        // them.
        result = getMirrorGridValues(result)
        if (Random.nextBoolean()) {
            result.reverse()
        }

        val mirrorCopyValues = getCopyGridValues(result)
        createShufflingList(3).forEachIndexed { horizontalLineIndex, line ->
            val rowOrder = createShufflingList(3)
            for (index in 0 until 3) {
                result[line * 3 + index] = mirrorCopyValues[horizontalLineIndex * 3 + rowOrder[index]]
            }
        }

        return if (!Random.nextBoolean()) getMirrorGridValues(result) else result
    }

    /**
     * For 3, returns one of four fixed orders of 0..2, never [0,1,2] or [2,1,0]. Any other count
     * gives a uniform shuffle of 0 until count.
     */
    private fun createShufflingList(count: Int): List<Int> {
        return when (count) {
            3 -> listOf(
                listOf(0, 2, 1),
                listOf(1, 0, 2),
                listOf(1, 2, 0),
                listOf(2, 0, 1)
            ).random()
            else -> List(count) { it }.shuffled()
        }
    }

    private fun getCopyGridValues(gridValues: GridValues): GridValues {
        val values: GridValues = arrayListOf()
        for (i in 0 until gridValues.size) {
            val column = mutableListOf<Int>()
            for (j in 0 until gridValues[i].size) {
                column.add(gridValues[i][j])
            }
            values.add(column)
        }
        return values
    }

    /**
     * Transposes the grid: result[i][j] is input[j][i], which assumes a square grid.
     */
    private fun getMirrorGridValues(gridValues: GridValues): GridValues {
        val values: GridValues = arrayListOf()

        for (i in 0 until gridValues.size) {
            val column = mutableListOf<Int>()
            for (j in 0 until gridValues[i].size) {
                column.add(gridValues[j][i])
            }
            values.add(column)
        }

        return values
    }

    private fun weedOutValues(
        gridValues: GridValues
    ) {
        // Keeps level.count random cells and zeroes the other 81 - count. For example, count 30
        // zeroes 51 cells, and index 40 maps to row 4, column 4.
        val count = level.count
        val valuesList = createShufflingList(81)

        for (value in valuesList.subList(0, 81 - count)) {
            val column = value % 9
            val row = value / 9
            gridValues[row][column] = 0
        }
    }

    private fun weedOutMirroredValues(
        gridValues: GridValues
    ) {
        // Works on the top-left 4x4 corner (indices 0..15), clearing 16 - count/4 of its cells
        // along with their mirror images in the other three corners.
        val valueCount = level.count / 4
        val valuesList = createShufflingList(4 * 4)
        val subList = valuesList.subList(0, 16 - valueCount)

        // Clear cells symmetrically in all four corners
        subList.forEach { value ->
            val column = value % 4
            val row = value / 4
            gridValues[row][column] = 0
            gridValues[row][8 - column] = 0
            gridValues[8 - row][column] = 0
            gridValues[8 - row][8 - column] = 0
        }

        // Collects the subList entries other than 0. With count 30, valueCount is 7, leaving 9
        // entries; (30 - 7) / 4 is 5, so the first 4 entries, or 3 if 0 was drawn, also clear
        // cells on the middle row and column.
        val sublistLineList = arrayListOf<Int>()
        subList.forEach {
            if (it != 0) {
                sublistLineList.add(it)
            }
        }

        val sizeSublistLineCount = sublistLineList.size - (level.count - valueCount) / 4
        subList.subList(0, sizeSublistLineCount).forEach {
            val column = it % 4
            val row = it / 4
            // Each entry blanks row 4 at columns c and 8 - c and column 4 at rows r and 8 - r,
            // keeping the mirror symmetry.
            gridValues[4][column] = 0
            gridValues[4][8 - column] = 0
            gridValues[row][4] = 0
            gridValues[8 - row][4] = 0
        }

        if (Random.nextBoolean()) {
            gridValues[4][4] = 0
        }
    }

    /**
     * Follows the same steps as weedOutMirroredValues, but each corner cell (r, c) is cleared
     * together with its 90-degree rotations (c, 8 - r), (8 - r, 8 - c) and (8 - c, r).
     */
    private fun weedOutRotatedValues(
        gridValues: GridValues
    ) {
        val valueCount = level.count / 4
        val valuesList = createShufflingList(4 * 4)
        val subList = valuesList.subList(0, 16 - valueCount)

        // Clear cells with rotational symmetry
        subList.forEach { value ->
            val column = value % 4
            val row = value / 4
            gridValues[row][column] = 0
            gridValues[8 - column][row] = 0
            gridValues[column][8 - row] = 0
            gridValues[8 - row][8 - column] = 0
        }

        val sublistLineList = arrayListOf<Int>()
        subList.forEach {
            if (it != 0) {
                sublistLineList.add(it)
            }
        }

        val sizeSublistLineCount = sublistLineList.size - (level.count - valueCount) / 4
        subList.subList(0, sizeSublistLineCount).forEach {
            val column = it % 4
            val row = it / 4
            gridValues[4][column] = 0
            gridValues[4][8 - column] = 0
            gridValues[row][4] = 0
            gridValues[8 - row][4] = 0
        }

        if (Random.nextBoolean()) {
            gridValues[4][4] = 0
        }
    }

    private fun weedOutPairedValues(
        gridValues: GridValues
    ) {
        // Rounding 40.5 gives 41 slots, and slot s clears [s % 9][s / 9] and [s % 9][8 - s / 9].
        // With count 30, needRemove is 15 and 26 slots are cleared; slots 36..40 have s / 9 = 4,
        // so both writes hit the same cell.
        val all = (81 / 2f).roundToInt()
        val needRemove = (level.count / 2f).roundToInt()
        val shufflingList = createShufflingList(count = all)
        val subList = shufflingList.subList(0, all - needRemove)
        subList.forEach {
            val column = it % 9
            val row = it / 9

            gridValues[column][row] = 0
            gridValues[column][8 - row] = 0
        }
    }

    private fun weedOutTemplate(
        gridValues: GridValues
    ) {
        // Zeroes every cell that is 0 in a randomly chosen template for the level; cells that are
        // nonzero in the template keep their value.
        val gridTemplate = GridTemplate()

        val list = when (level) {
            DifficultyLevel.Simplest -> gridTemplate.simplestTemplates
            DifficultyLevel.Easy -> gridTemplate.easyTemplates
            DifficultyLevel.Medium -> gridTemplate.mediumTemplates
            DifficultyLevel.Hard -> gridTemplate.hardTemplates
            DifficultyLevel.Pro -> gridTemplate.proTemplates
        }

        val grid = list.random().grid
        for (i in gridValues.indices) {
            for (j in gridValues[i].indices) {
                if (grid[i][j] == 0) {
                    gridValues[i][j] = 0
                }
            }
        }
    }
}
