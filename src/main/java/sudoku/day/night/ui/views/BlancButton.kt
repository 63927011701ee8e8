/*
 * Button with bold 16sp text, a text colour from resources and a drawable background from
 * resources.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource
import sudoku.day.night.R

class BlancButton(
        context: Context,
        attrs: AttributeSet? = null
) : Button(context, attrs) {

    init {
        // Runs after Button has applied attrs, so these values override the matching XML
        // attributes.
        textSize = 16f
        typeface = Typeface.DEFAULT_BOLD

        textColorResource = R.color.cellStaticFontColor
        backgroundResource = R.drawable.blanc_button
    }
}
