/*
 * Makes a bold, 16sp button whose text color and background come from app resources, so every
 * FullButton in a layout shares one filled look.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource
import sudoku.day.night.R

class FullButton(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {

    init {
        textSize = 16f
        typeface = Typeface.DEFAULT_BOLD

        textColorResource = R.color.activityBackground
        backgroundResource = R.drawable.full_button
    }
}
