/*
 * Builds a screen offering a new game: a bold title, a GridView preview of the puzzle and a
 * full-width Play button below it. Everything sits in one centered column whose width comes from
 * minScreenSize(). Callers fill the preview through setLetters and setCells, which forward
 * straight to the grid. They register the button's action through onPlay.
 */
package sudoku.day.night.ui.views.deep

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent
import sudoku.day.night.R
import sudoku.day.night.models.Cell
import sudoku.day.night.ui.views.FullButton
import sudoku.day.night.ui.views.GridView
import sudoku.day.night.utils.minScreenSize

class PlayDeepLink(context: Context, attrs: AttributeSet? = null) : _LinearLayout(context) {

    /**
     * Assigned inside init, so setLetters and setCells can be called as soon as the constructor
     * returns.
     */
    private lateinit var gridView: GridView

    /**
     * Stays null until onPlay is called, and a tap before then does nothing.
     */
    private var onPlayClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL

        verticalLayout {
            gravity = Gravity.CENTER

            // The weight of 1f lets this title-and-grid section take the height left over in the
            // column. That keeps the button section at the bottom.
            verticalLayout {
                textView {
                    textResource = R.string.new_game
                    textColorResource = R.color.cellFieldFontColor
                    textSize = 24f
                    typeface = Typeface.DEFAULT_BOLD
                }.layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }

                gridView = customView<GridView> {
                }
                gridView.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    gravity = Gravity.CENTER
                    // The 36dp margin on every side keeps the grid inset from the column edges and
                    // away from the title.
                    margin = dip(36)
                }
            }.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent, 1f)

            verticalLayout {
                customView<FullButton> {
                    textResource = R.string.play
                    // The field is read at tap time, so whatever callback onPlay most recently
                    // stored is the one that runs.
                    onClick {
                        onPlayClick?.invoke()
                    }
                }.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            }.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                horizontalMargin = dip(36)
                verticalMargin = dip(12)
            }
        }.layoutParams = LayoutParams(minScreenSize(), matchParent).apply { gravity = Gravity.CENTER }
    }

    /**
     * Holds a single callback, and each call replaces the previous one.
     */
    fun onPlay(callback: () -> Unit) {
        onPlayClick = callback
    }

    fun setLetters(letters: String) {
        gridView.setLetters(letters)
    }

    fun setCells(cells: List<Cell>) {
        gridView.setCells(cells)
    }
}
