package sudoku.day.night.models

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import sudoku.day.night.enums.TypeButton

/**
 * A round action button of KeyboardView: x and y are its top-left corner, icon its drawable.
 */
class KeyButton(
    val typeButton: TypeButton,
    val x: Float,
    val y: Float,
    val icon: VectorDrawableCompat?,
    var isActive: Boolean
)
