package sudoku.day.night.utils

import android.graphics.RectF

/**
 * Edges count as inside, unlike RectF.contains, which excludes the right and bottom edges.
 */
fun RectF.hit(x: Float, y: Float): Boolean = x in left..right && y in top..bottom
