/*
 * Holds two hand-written 9x9 patterns per difficulty, from simplest to pro. Template turns each
 * row string into a row of 1s and 0s that GridBuilder lays over a solved grid.
 */
package sudoku.day.night.utils

/**
 * Hole patterns for GridBuilder.weedOutTemplate, about DifficultyLevel.count clues each: in a row
 * "x" keeps the cell's value and "." makes a hole.
 */
class GridTemplate {

    class Template(vararg rows: String) {
        /**
         * Any character but 'x' becomes 0, and rows are taken as given, so a row of eight
         * characters yields a list of eight.
         */
        val grid: List<List<Int>> = rows.map { row -> row.map { if (it == 'x') 1 else 0 } }
    }

    /**
     * The first pattern of each list keeps 35, 30, 25, 20 and 15 cells, from simplest to pro.
     */
    val simplestTemplates = listOf(
        Template(
            ".xxxx.x..", "x...x..x.", "..x..x.xx", "..x...xx.", "xx..x..xx",
            ".xx...x..", "xx.x..x..", ".x..x...x", "..x.xxxx."
        ),
        Template(
            ".xxx..xx.", "..xx....x", "xx..xx...", "......xxx", "xx..x..xx",
            "xxx......", "...xx..xx", "x....xx..", ".xx..xxx."
        )
    )

    val easyTemplates = listOf(
        Template(
            "....xx.x.", ".x..x..x.", "xx.x..x..", ".x..xxx..", "x.......x",
            "..xxx..x.", "..x..x.xx", ".x..x..x.", ".x.xx...."
        ),
        Template(
            "..x.x....", ".....x...", "x.xxx..xx", "x...x...x", ".xxx.xxx.",
            "x...x...x", "xx..xxx.x", "...x.....", "....x.x.."
        )
    )

    val mediumTemplates = listOf(
        Template(
            "x..xx....", "..x..x..x", "xx..x.x..", ".x.x.....", "....x....",
            ".....x.x.", "..x.x..xx", "x..x..x..", "....xx..x"
        ),
        Template(
            "...x...xx", ".x.xx.x..", "x......x.", "x.x.x....", "....x....",
            "....x.x.x", ".x......x", "..x.xx.x.", "xx...x..."
        )
    )

    val hardTemplates = listOf(
        Template(
            "x........", "x.x....x.", "x.x..x..x", "...x.....", ".x.....x.",
            ".....x...", "x..x..x.x", ".x....x.x", "........x"
        ),
        Template(
            ".......x.", "x...x..x.", "....xxx..", "x..x.x...", ".........",
            "...x.x..x", "..xxx....", ".x..x...x", ".x......."
        )
    )

    val proTemplates = listOf(
        Template(
            ".x....x..", ".x.....x.", "...x.....", "...x..x..", "....x....",
            "..x..x...", ".....x...", ".x.....x.", "..x....x."
        ),
        Template(
            ".x......x", "x........", "....x....", "...x.....", "..xxxxx..",
            ".....x...", "....x....", "........x", "x......x."
        )
    )
}
