/*
 * Provides a text view styled for tutorial body text: 18sp, horizontally centered, padded 36dp at
 * the sides and 12dp top and bottom. The companion extension lets a ViewGroup builder create one,
 * configure it through a lambda, then append it at full width and content height.
 */
package sudoku.day.night.ui.views.tutorials

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import sudoku.day.night.R

class TutorialDescriptionView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    companion object {
        inline fun ViewGroup.tutorialDescriptionView(init: TutorialDescriptionView.() -> Unit): TutorialDescriptionView {
            return TutorialDescriptionView(context).apply {
                // The style defaults are already applied when this lambda runs, so the caller can
                // override any of them before the view is attached.
                init()

                addView(this, ViewGroup.LayoutParams(matchParent, wrapContent))
            }
        }
    }

    init {
        textColorResource = R.color.cellStaticFontColor
        textSize = 18f
        gravity = Gravity.CENTER_HORIZONTAL
        horizontalPadding = dip(36)
        verticalPadding = dip(12)
    }
}
