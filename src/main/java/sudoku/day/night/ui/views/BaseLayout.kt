/*
 * LinearLayout whose child direction follows its own aspect ratio, checked again on each size
 * change.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BaseLayout(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A square size, where w == h, falls to VERTICAL.
        orientation = if (w > h) HORIZONTAL else VERTICAL
    }
}
