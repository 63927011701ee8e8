package sudoku.day.night.utils

/**
 * A 9x9 grid of values, row by row; 0 marks an empty cell.
 */
typealias GridValues = MutableList<MutableList<Int>>
