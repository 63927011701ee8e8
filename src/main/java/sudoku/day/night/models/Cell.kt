/*
 * Holds one grid cell's values, status flags, drawing point and bounds, and a fixed set of nine
 * draft marks.
 */
package sudoku.day.night.models

import android.graphics.PointF
import android.graphics.RectF

class Cell {

    var value = 0

    var baseValue = 0

    var point = PointF()

    var rectF = RectF()

    var drafts: List<DraftItem>

    var isHelp = false

    var isError = false

    var isStatic = false

    /**
     * Builds drafts numbered 1 through 9, each initially unset.
     */
    init {
        val list = ArrayList<DraftItem>(9)
        var count = 0
        repeat(9) { list.add(DraftItem(++count, false)) }
        drafts = list
    }
}
