package sudoku.day.night.models

import android.graphics.PointF

/**
 * A pencil mark for one value of a cell; point is where GridView draws it.
 */
class DraftItem(val value: Int, var isShow: Boolean) {

    var point = PointF()
}
