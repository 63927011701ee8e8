/*
 * Renders a read-only 9x9 grid whose cell values are shown as characters from a caller-supplied
 * string. setLetters supplies those characters, setCells copies cell state into 81 fixed Cell
 * objects and redraws, and onSizeChanged precomputes the grid-line paths and each cell's rectangle
 * and text anchor. onDraw colours each cell by its error, help or static flags, then strokes the
 * three line paths on top. setLetters must provide at least as many characters as the largest
 * value drawn, and a size change must come before the first draw.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import org.jetbrains.anko.dip
import sudoku.day.night.R
import sudoku.day.night.models.Cell
import sudoku.day.night.utils.GameplaySettingsManager

class PreviewGridView(
        context: Context,
        attrs: AttributeSet? = null
) : RectView(context, attrs) {

    private val coefficientTextSize = 0.8F
    private var letters: List<String> = emptyList()
    /**
     * The outer index is the column and the inner index is the row, matching how onSizeChanged
     * places cells.
     */
    private var map: List<MutableList<Cell>> = MutableList(9) { MutableList(9) { Cell() } }
    /**
     * Holds the same Cell objects as map in column-major order, so index k is column k / 9 and row
     * k % 9; for example, k = 10 is column 1, row 1.
     */
    private var list: List<Cell> = map.flatten()

    // Здесь все что касается цвета клеток
    private val cellSelectBackground = ContextCompat.getColor(context, R.color.cellSelectBackground)
    private val cellStaticFontColor = ContextCompat.getColor(context, R.color.cellStaticFontColor)
    private val cellFieldFontColor = ContextCompat.getColor(context, R.color.cellFieldFontColor)

    private val cellAlarmBackground = ContextCompat.getColor(context, R.color.cellAlarmBackground)
    private val cellAlarmFontColor = ContextCompat.getColor(context, R.color.cellAlarmFontColor)

    private val cellHelpBackground = ContextCompat.getColor(context, R.color.cellHelpBackground)
    private val cellHelpFontColor = ContextCompat.getColor(context, R.color.cellHelpFontColor)

    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }

    private val cellTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
    }

    private val linePathLight = Path()
    private val linePathStrong = Path()
    private val linePathBorder = Path() // edge of the grid

    fun setLetters(str: String) {
        this.letters = str.toList().map { it.toString() }
    }

    /**
     * Value 1 maps to the first character: with "ABCDEFGHI", value 3 gives "C".
     */
    private fun getKeyChar(value: Int): String = letters[value - 1]

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the width is used; the grid is a square whose side is the width minus 4dp on each
        // side.
        val margins = dip(4).toFloat()
        val availableWidth = width - margins * 2F
        val availableCellWidth = availableWidth / 9F

        linePathLight.reset()
        linePathStrong.reset()
        linePathBorder.reset()

        val offset = dip(1)
        // The border rectangle sits 1dp outside the grid so its heavier stroke does not cover the
        // outer cells.
        linePathBorder.addRect(RectF(
                margins - offset,
                margins - offset,
                margins + availableWidth + offset,
                margins + availableWidth + offset
        ), Path.Direction.CCW)

        // Positions 1 to 8 are the interior lines. Because the grid is square, one coordinate
        // serves both a vertical and a horizontal line, and positions 3 and 6 go into the heavier
        // box path.
        for (i in 1 until 9) {
            val x = margins + availableCellWidth * i
            if (i % 3 == 0) {
                // если 3 или 6, 3 и 6 вертикальные линии и 3, 6 - горизонтальные линии
                linePathStrong.moveTo(x, margins)
                linePathStrong.lineTo(x, margins + availableWidth)
                linePathStrong.moveTo(margins, x)
                linePathStrong.lineTo(margins + availableWidth, x)
            } else {
                linePathLight.moveTo(x, margins)
                linePathLight.lineTo(x, margins + availableWidth)
                linePathLight.moveTo(margins, x)
                linePathLight.lineTo(margins + availableWidth, x)
            }
        }

        // Half a cell's side, used to reach the cell centre.
        val textWidth = availableCellWidth / 2F

        val cellTextSize = availableCellWidth * coefficientTextSize

        cellTextPaint.textSize = cellTextSize

        val rect = Rect()
        // exactCenterY of the glyph bounds is negative (above the baseline). Subtracting it lowers
        // the baseline so the glyph is centred vertically: with a 40px cell and bounds from -23 to
        // 0, y = y0 + 20 + 11.5.
        cellTextPaint.getTextBounds("0", 0, 1, rect)

        map.forEachIndexed { i, row ->
            val x0 = margins + availableCellWidth * i
            val x1 = x0 + availableCellWidth
            val x = x0 + textWidth

            row.forEachIndexed { j, cell ->
                val y0 = margins + availableCellWidth * j
                val y = y0 + textWidth - rect.exactCenterY()
                cell.point = PointF(x, y)
                cell.rectF = RectF(x0, y0, x1, y0 + availableCellWidth)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        map.forEachIndexed { i, row ->
            row.forEachIndexed { j, cell ->
                when {
                    // The error colour applies only while the global error setting is on, and help
                    // takes priority over error. Static and plain cells keep a transparent
                    // background and differ only in text colour.
                    GameplaySettingsManager.error && cell.isError && !cell.isHelp -> {
                        cellPaint.color = cellAlarmBackground
                        cellTextPaint.color = cellAlarmFontColor
                    }
                    cell.isHelp -> {
                        cellPaint.color = cellHelpBackground
                        cellTextPaint.color = cellHelpFontColor
                    }
                    cell.isStatic -> {
                        cellPaint.color = Color.TRANSPARENT
                        cellTextPaint.color = cellStaticFontColor
                    }
                    else -> {
                        cellPaint.color = Color.TRANSPARENT
                        cellTextPaint.color = cellFieldFontColor
                    }
                }
                canvas.drawRect(cell.rectF, cellPaint)
                // Zero means an empty cell, so getKeyChar never receives 0.
                if (cell.value != 0) {
                    canvas.drawText(getKeyChar(cell.value), cell.point.x, cell.point.y, cellTextPaint)
                }
            }
        }


        // The lines are drawn after the cells so they sit on top of cell backgrounds, in widths of
        // 0.9, 1.4 and 1.8dp from light to border.
        canvas.drawPath(linePathLight, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cellSelectBackground
            style = Paint.Style.STROKE
            strokeWidth = dip(1) * .9F
        })

        canvas.drawPath(linePathStrong, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cellSelectBackground
            style = Paint.Style.STROKE
            strokeWidth = dip(1) * 1.4F
        })

        canvas.drawPath(linePathBorder, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cellSelectBackground
            style = Paint.Style.STROKE
            strokeWidth = dip(1) * 1.8F
        })

        super.onDraw(canvas)
    }

    /**
     * Fields are copied into the existing cells so their precomputed rectangles and anchors are
     * kept. A shorter list leaves the remaining cells unchanged, and more than 81 entries throws
     * on list[81].
     */
    fun setCells(cells: List<Cell>) {
        (0 until cells.size).forEach { i ->
            list[i].apply {
                value = cells[i].value
                isStatic = cells[i].isStatic
                isError = cells[i].isError
                isHelp = cells[i].isHelp
            }
        }
        invalidate()
    }
}
