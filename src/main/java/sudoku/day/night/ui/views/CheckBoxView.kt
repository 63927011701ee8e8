/*
 * Builds a vertical, centred control with a round marker above a title and a description, and
 * tapping the marker toggles the checked state. The checked flag lives only in Marker, and isCheck
 * reads and writes it there, redrawing on each write. A listener set through onCheck gets the new
 * value after each tap, but not when code assigns isCheck. setInfo fills the text from plain
 * strings or resource ids, and both text views start empty.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textView
import sudoku.day.night.R
import sudoku.day.night.utils.scale
import sudoku.day.night.utils.setScale

class CheckBoxView(context: Context) : _LinearLayout(context) {

    /**
     * Only one listener is kept, and each onCheck call replaces the one before it.
     */
    private var onCheckCallback: ((Boolean) -> Unit)? = null

    private val marker = Marker(context)
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        verticalPadding = dip(24)
        horizontalPadding = dip(12)

        // Marker is added first, so it sits above both text views, and its 60dp square sets the
        // size of the circle.
        addView(marker, LinearLayout.LayoutParams(dip(60), dip(60)))

        titleView = textView {
            text = ""
            textSize = 20f
            typeface = Typeface.DEFAULT_BOLD

            textColorResource = R.color.cellStaticFontColor
            gravity = Gravity.CENTER_HORIZONTAL
            verticalPadding = dip(12)
        }

        descriptionView = textView {
            text = ""
            textSize = 16f
            typeface = Typeface.DEFAULT

            textColorResource = R.color.cellStaticFontColor
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // The toggle goes through isCheck, so the marker is redrawn before the listener sees the
        // new value.
        marker.onClick {
            isCheck = !isCheck
            onCheckCallback?.invoke(isCheck)

            //anim
            marker.setScale(0.8f)
            // Starts the marker at 0.8 scale and animates it back to 1 over 100 ms as tap
            // feedback.
            marker.animate().scale(1f).setDuration(100).start()
        }
    }

    fun setInfo(title: String, description: String) {
        titleView.text = title
        descriptionView.text = description
    }

    fun setInfo(titleRes: Int, descriptionRes: Int) {
        titleView.textResource = titleRes
        descriptionView.textResource = descriptionRes
    }

    var isCheck: Boolean
        get() = marker.check
        set(value) {
            marker.check = value
            // Needed because Marker reads check only inside onDraw.
            marker.invalidate()
        }

    fun onCheck(update: (Boolean) -> Unit) {
        onCheckCallback = update
    }

    private class Marker(
            context: Context,
            attrs: AttributeSet? = null
    ) : View(context, attrs) {

        //colors
        private val borderColor = ContextCompat.getColor(context, R.color.cellStaticFontColor)
        private val fillColor = ContextCompat.getColor(context, R.color.cellHelpBackground)

        //paint
        private val borderStroke = this.context.dip(3).toFloat()
        private val paintBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderStroke
        }
        private val paintFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = fillColor
            style = Paint.Style.FILL
        }

        //values
        private var centerX: Float = 0.0f
        private var centerY: Float = 0.0f

        private var borderRadius: Float = 0.0f
        private var fillRadius: Float = 0.0f

        /**
         * Plain flag that does not redraw the view by itself, so callers must invalidate after
         * changing it.
         */
        var check: Boolean = false

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            centerX = w / 2f
            centerY = h / 2f

            // The stroke is centred on the circle's path, so subtracting half its width keeps the
            // ring inside the view: for 60dp with a 3dp stroke the radius is 30 - 1.5 = 28.5dp.
            borderRadius = Math.min(centerX, centerY) - borderStroke / 2
            // For 60dp the fill radius is 30 - 6 = 24dp, which leaves a 3dp gap inside the ring's
            // inner edge at 27dp.
            fillRadius = Math.min(centerX, centerY) - (borderStroke * 2)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawCircle(centerX, centerY, borderRadius, paintBorder)

            if (check) {
                canvas.drawCircle(centerX, centerY, fillRadius, paintFill)
            }
            super.onDraw(canvas)
        }
    }
}
