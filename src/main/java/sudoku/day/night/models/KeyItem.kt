/*
 * Keypad entry whose equality covers only value and isEnabled, not its drawing geometry.
 */
package sudoku.day.night.models

import android.graphics.PointF
import android.graphics.RectF

data class KeyItem(val value: Int, val isEnabled: Boolean) {

    var pointF = PointF()

    var rectF = RectF()
}
