/*
 * Draws a faint backdrop of three random capital letters behind whatever children this FrameLayout
 * holds. Each size change picks fresh letters, renders them once into a bitmap the size of the
 * view, and onDraw paints that bitmap at low opacity before the children are drawn. The bitmap
 * exists only after the first onSizeChanged, so onDraw cannot run before the first layout.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import java.util.Locale
import sudoku.day.night.R

class MainLayout(context: Context, attributeSet: AttributeSet? = null)
    : FrameLayout(context, attributeSet) {

    private val textPaint: TextPaint
    private val centerTextPaint: TextPaint
    private val paint: Paint
    /**
     * Uppercased with Locale.ROOT so the result does not depend on the device language.
     */
    private val letters = "abcdefghjiklmnopqrstuvwxyz".toUpperCase(Locale.ROOT)

    init {
        // FrameLayout skips onDraw by default; without this the bitmap would never be painted.
        setWillNotDraw(false)
        // assign the main paint object to variable 'textPaint'
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(context, R.color.cellFieldFontColor)
            typeface = Typeface.DEFAULT_BOLD
        }

        centerTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(context, R.color.cellLikeFontColor)
            typeface = Typeface.DEFAULT_BOLD
            // The shadow, in the other letters' colour, gives the larger centre letter a soft
            // outline.
            setShadowLayer(2.5f, 1f, 1f, ContextCompat.getColor(context, R.color.cellFieldFontColor))
        }

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // About 50 out of 255 opacity, applied to the whole cached bitmap when drawn.
            alpha = 50
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // dynamically change to the size of the text drawn
        textPaint.textSize = h * 0.9f
        centerTextPaint.textSize = h * 1.1f
        // New letters are drawn on every resize, so rotation reshuffles them.
        val leftLetter = letters.random().toString()
        val rightLetter = letters.random().toString()
        val centerLetter = letters.random().toString()

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawText(centerLetter, w * 0.5f, h * 0.85f, centerTextPaint)
        canvas.drawText(leftLetter, w * 0.2f, h * 0.6f, textPaint)
        // A baseline at 1.1 times the height puts this letter partly below the bitmap, so its
        // lower part is cut off.
        canvas.drawText(rightLetter, w * 0.8f, h * 1.1f, textPaint)
        this.bitmap = bitmap
    }

    private lateinit var bitmap: Bitmap

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        super.onDraw(canvas)
    }
}
