/*
 * Draws a square key of fixed size with a large letter in the centre and a small digit in one of
 * its eight outer thirds, chosen by GameplaySettingsManager.counterPosition. A touch maps its
 * point to a 3x3 cell. If that cell belongs to a position, the setting is saved and the view
 * redrawn.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import org.jetbrains.anko.dip
import sudoku.day.night.R
import sudoku.day.night.enums.CounterPosition
import sudoku.day.night.utils.GameplaySettingsManager

/**
 * A key with its counter drawn at GameplaySettingsManager.counterPosition; a tap on one of the
 * key's eight outer thirds moves the counter there.
 */
class CountPositionView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * A fixed side of 120dp, used for both measuring and text sizes.
     */
    private val size = dip(120)

    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.keyButton)
        style = Paint.Style.STROKE
        strokeWidth = context.dip(2).toFloat()
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.keyTextDraft)
        textSize = size * 0.5f
    }

    private val countPaint = TextPaint(textPaint).apply {
        textSize = size * 0.2f
    }

    /**
     * Column and row, 0..2, of each position's third of the key.
     */
    private val cells = mapOf(
        CounterPosition.TopLeft to (0 to 0),
        CounterPosition.TopCenter to (1 to 0),
        CounterPosition.TopRight to (2 to 0),
        CounterPosition.MiddleLeft to (0 to 1),
        CounterPosition.MiddleRight to (2 to 1),
        CounterPosition.BottomLeft to (0 to 2),
        CounterPosition.BottomCenter to (1 to 2),
        CounterPosition.BottomRight to (2 to 2)
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs, so the view is always size by size.
        setMeasuredDimension(size, size)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // For example, on a 360 px view, x 250 gives 250*3/360 = 2 and y 130 gives 1: column
            // 2, row 1, MiddleRight. coerceIn keeps a touch on the far edge within 0..2.
            val cell = (event.x * 3 / width).toInt().coerceIn(0, 2) to (event.y * 3 / height).toInt().coerceIn(0, 2)
            // The centre cell (1, 1) has no position, so a tap there changes nothing.
            cells.entries.firstOrNull { it.value == cell }?.let {
                GameplaySettingsManager.counterPosition = it.key
                invalidate()
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val inset = keyPaint.strokeWidth
        canvas.drawRoundRect(RectF(inset, inset, width - inset, height - inset), inset * 3, inset * 3, keyPaint)
        val bounds = Rect()
        textPaint.getTextBounds("A", 0, 1, bounds)
        // Subtracting the bounds' centre puts the glyph's middle, not its baseline, at the view's
        // centre.
        canvas.drawText("A", width / 2f, height / 2f - bounds.exactCenterY(), textPaint)
        val (column, row) = cells.getValue(GameplaySettingsManager.counterPosition)
        countPaint.getTextBounds("9", 0, 1, bounds)
        // The thirds are centred at 0.2, 0.5 and 0.8 of the side, so column 2 draws at 0.8 of the
        // width.
        canvas.drawText("9", width * (column * 0.3f + 0.2f), height * (row * 0.3f + 0.2f) - bounds.exactCenterY(), countPaint)
        super.onDraw(canvas)
    }
}
