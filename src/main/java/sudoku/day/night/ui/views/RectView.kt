package sudoku.day.night.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A view measured square from the width it is given.
 */
open class RectView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, size)
    }
}
