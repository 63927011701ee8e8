package sudoku.day.night.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A square view: its side is the width it is given, or the height where that is smaller.
 */
open class RectView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val size = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) width
        else min(width, MeasureSpec.getSize(heightMeasureSpec))
        setMeasuredDimension(size, size)
    }
}
