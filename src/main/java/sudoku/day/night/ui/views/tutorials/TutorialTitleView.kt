/*
 * Provides a bold 36sp tutorial heading, centered, with 24dp padding at the sides and top and 12dp
 * below. The companion extension lets a ViewGroup builder create one, run a configuring lambda and
 * add it as a full-width, content-height child. The defaults come first, so the lambda can
 * override them.
 */
package sudoku.day.night.ui.views.tutorials

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import sudoku.day.night.R

class TutorialTitleView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    companion object {
        inline fun ViewGroup.tutorialTitleView(init: TutorialTitleView.() -> Unit): TutorialTitleView {
            return TutorialTitleView(context).apply {
                // Configuration finishes before addView, so the heading is attached with its final
                // text and style.
                init()

                addView(this, ViewGroup.LayoutParams(matchParent, wrapContent))
            }
        }
    }

    init {
        textColorResource = R.color.cellFieldFontColor
        textSize = 36f
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER_HORIZONTAL
        horizontalPadding = dip(24)
        topPadding = dip(24)
        bottomPadding = dip(12)
    }
}
