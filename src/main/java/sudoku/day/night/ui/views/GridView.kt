/*
 * Draws and edits a 9x9 puzzle board as a square Android view. It holds 81 Cell objects in a
 * nested list, a flattened list and nine 3x3 groups, and all three share the same objects. A touch
 * picks a cell, and the public setters then place a value, toggle a candidate mark, reveal the
 * stored answer or clear the cell; each re-runs the conflict check and notifies the registered
 * callbacks. The conflict check marks duplicates, may pulse and vibrate, and fires the completion
 * callback once no empty or conflicting cell is left. onSizeChanged computes every cell's
 * rectangle and text positions, which onDraw and touch hit-testing then read.
 */
package sudoku.day.night.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import org.jetbrains.anko.dip

import sudoku.day.night.R
import sudoku.day.night.models.Cell
import sudoku.day.night.utils.GameplaySettingsManager
import sudoku.day.night.utils.VibrationManager

import kotlin.math.min

class GridView(context: Context, attrs: AttributeSet? = null) : RectView(context, attrs) {
    /**
     * Display text for each value, one string per character. Value n is shown as letters[n-1], so
     * there must be an entry for every value that appears.
     */
    private var letters = listOf<String>()
    /**
     * These fractions of the cell side set the text sizes: a 50 px cell gets 35 px value text and
     * 15 px draft text.
     */
    private val coefficientTextSize = 0.7f
    private val coefficientDraftSize = 0.3f

    private val rows = 9

    /**
     * The first index is the horizontal position and the second is the vertical one, since
     * onSizeChanged places cell map[a][b] at column a and row b on screen.
     */
    private var map = List(rows) { MutableList(rows) { Cell() } }
    /**
     * Holds the same Cell objects as map in the order map[0][0..8], map[1][0..8] and so on, so
     * cell map[a][b] sits at index a*9+b; getCells and setCells rely on this order.
     */
    private var list = map.flatten()

    // Cells grouped by their 3x3 block
    private var blocks = List(rows) { index ->
        val bX = index / 3 * 3
        // Block index 4 gives bX = 3 and bY = 3, so it holds map[3..5][3..5]; entry it is map[bX +
        // it/3][bY + it%3].
        val bY = index % 3 * 3
        MutableList(rows) {
            val x = bX + it / 3
            val y = bY + it % 3
            map[x][y]
        }
    }

    /**
     * The editable cell that the setters act on. Touch selection never stores a static cell, and
     * selectCellPoint holds this cell's map indices.
     */
    private var selectCell: Cell? = null
    private var selectCellPoint: Point? = null
    /**
     * Digit whose matching cells are highlighted in like mode, or 0 for none; setDraftValue also
     * tests it for conflicts.
     */
    private var selectValue = 0

    private val cellSelectBackground = ContextCompat.getColor(context, R.color.cellSelectBackground)
    private val cellSelectFontColor = ContextCompat.getColor(context, R.color.cellSelectFontColor)
    private val cellHintBackground = ContextCompat.getColor(context, R.color.cellHintBackground)
    private val cellHintFontColor = ContextCompat.getColor(context, R.color.cellHintFontColor)
    private val cellStaticBackground = ContextCompat.getColor(context, R.color.cellStaticBackground)
    private val cellStaticFontColor = ContextCompat.getColor(context, R.color.cellStaticFontColor)
    private val cellFieldBackground = ContextCompat.getColor(context, R.color.cellFieldBackground)
    private val cellFieldFontColor = ContextCompat.getColor(context, R.color.cellFieldFontColor)
    private val cellAlarmBackground = ContextCompat.getColor(context, R.color.cellAlarmBackground)
    private val cellAlarmFontColor = ContextCompat.getColor(context, R.color.cellAlarmFontColor)
    private val cellLikeBackground = ContextCompat.getColor(context, R.color.cellLikeBackground)
    private val cellLikeFontColor = ContextCompat.getColor(context, R.color.cellLikeFontColor)
    private val cellHelpBackground = ContextCompat.getColor(context, R.color.cellHelpBackground)
    private val cellHelpFontColor = ContextCompat.getColor(context, R.color.cellHelpFontColor)

    /**
     * Reused for every cell background and for the reveal circle; onDraw sets its colour again for
     * each cell.
     */
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }

    private val cellTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
    }

    private val draftTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * For example, "123456789" becomes nine one-character strings.
     */
    fun setLetters(str: String) {
        letters = str.map { it.toString() }
    }

    private fun getKeyChar(value: Int) = letters[value - 1]

    /**
     * Clearing the cell also clears its point. A non-null cell leaves the point as it was, so
     * callers that select a cell must set selectCellPoint themselves, as onTouchEvent does.
     */
    private fun setSelectCell(value: Cell?) {
        selectCell = value
        if (value == null)
            selectCellPoint = null
    }

    private var onCompleteCallback: (() -> Unit)? = null

    fun onComplete(callback: () -> Unit) {
        onCompleteCallback = callback
    }

    private var onChangeCallback: (() -> Unit)? = null

    fun onChange(callback: () -> Unit) {
        onChangeCallback = callback
    }

    /**
     * Places value in the selected editable cell, or empties the cell when it already holds that
     * value, so two calls with 5 toggle 5 on and then off. selectValue is updated even with no
     * selection, and the selection listener and a redraw always follow.
     */
    fun setItemValue(value: Int) {
        selectValue = value
        val cell = selectCell
        val point = selectCellPoint
        if (cell != null && !cell.isStatic) {
            cell.value = if (cell.value == value) 0 else value

            // The check runs before the draft cleanup so that isError, tested just below, reflects
            // the new value.
            checkCells()

            // Matching drafts are hidden from the cell's row, column and block only when the value
            // was placed, not cleared, and conflicts with nothing.
            if (cell.value == value && !cell.isError) {
                if (point != null) {
                    // map[point.x] is every cell sharing the first index; the next loop covers the
                    // cells sharing the second index.
                    map[point.x].forEach {
                        it.drafts.find { item -> item.value == value }?.isShow = false
                    }

                    map.forEach {
                        it[point.y].drafts.find { item -> item.value == value }?.isShow = false
                    }
                }

                // Only the one block containing the cell passes the indexOf test.
                blocks.forEach { field ->
                    if (field.indexOf(cell) > -1)
                        field.forEach {
                            it.drafts.find { item -> item.value == value }?.isShow = false
                        }
                }
            }

            // Fires on toggling off too, and whether or not the value conflicted.
            onChangeCallback?.invoke()
        }

        onSelectCellCallback?.invoke(selectCell)
        invalidate()
    }

    /**
     * Toggles candidate mark value in an empty, editable, selected cell. If the cell is filled, it
     * calls VibrationManager with 200 and changes nothing. A mark is shown only when no cell in
     * the same line, column or block holds value; otherwise it calls VibrationManager with 400.
     * Hiding a shown mark needs no check.
     */
    fun setDraftValue(value: Int) {
        selectValue = value
        val cell = selectCell
        if (cell != null) {
            if (cell.value != 0)
                VibrationManager.run(context, 200)
            else if (!cell.isStatic) {
                // A cell with no draft entry for value stays unchanged.
                cell.drafts.find { it.value == value }?.let {
                    if (it.isShow) {
                        it.isShow = false
                        onChangeCallback?.invoke()
                    } else {
                        var error = false

                        // Without a point, the line and column checks are skipped and only the
                        // block is checked.
                        selectCellPoint?.run {
                            error = map[x].any { it.value == selectValue }
                            if (!error)
                                error = map.any { it[y].value == selectValue }
                        }

                        if (!error)
                            // Only the block containing the cell assigns error, so the other
                            // blocks cannot overwrite the result.
                            blocks.forEach { field ->
                                if (field.indexOf(cell) > -1)
                                    error = field.any { it.value == selectValue }
                            }

                        if (error) {
                            VibrationManager.run(context, 400)
                        } else {
                            it.isShow = true
                            onChangeCallback?.invoke()
                        }
                    }
                }
            }
        }
        onSelectCellCallback?.invoke(selectCell)
        invalidate()
    }

    /**
     * Reveals the stored baseValue. The target is the selected cell, else a random empty editable
     * cell, else a random editable cell that already has a value. The cell becomes static and
     * marked help, so later taps and setters cannot edit it. Returns false only when every cell is
     * static; the change listener fires even then.
     */
    fun setHelp(): Boolean {
        val shuffledCells = list.shuffled()
        val cell = selectCell ?: shuffledCells.find { !it.isStatic && it.value == 0 } ?: shuffledCells.find { !it.isStatic }
        cell?.run {
            value = baseValue
            isHelp = true
            isStatic = true
        }

        cell?.run {
            // The revealed cell is now static, so it leaves the selection, and its point is
            // cleared with it.
            setSelectCell(null)

            animationHelpPoint = PointF(rectF.centerX(), rectF.centerY())
            // The circle grows from 0.4 to 1.1 cell widths over 150, then shrinks back once, since
            // repeatCount 1 is used with REVERSE. onAnimationEnd removes it.
            ValueAnimator.ofFloat(0.4f, 1.1f).apply {
                addUpdateListener {
                    animationHelpRadius = rectF.width() * it.animatedValue as Float
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animationHelpPoint = null
                        invalidate()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                duration = 150
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                start()
            }
        }

        // Checked after the reveal because the new value can clear or create conflicts, or
        // complete the board.
        checkCells()

        cell?.run {
            // selectCellPoint was cleared above, so the indices are found by scanning each row of
            // map for the cell. Inside run, value means the revealed cell's value.
            map.forEachIndexed { x, r ->
                val y = r.indexOf(cell)
                if (y >= 0) {
                    map[x].forEach {
                        it.drafts.find { item -> item.value == value }?.isShow = false
                    }

                    map.forEach {
                        it[y].drafts.find { item -> item.value == value }?.isShow = false
                    }
                }
            }

            blocks.find { it.contains(cell) }?.forEach {
                it.drafts.find { item -> item.value == value }?.isShow = false
            }
        }

        onChangeCallback?.invoke()
        invalidate()
        return cell != null
    }

    /**
     * Works in stages. A filled cell is emptied first, then its marks are cleared, and an empty
     * cell with no marks is just deselected. A static cell is deselected and returns early, which
     * skips the listener and the check.
     */
    fun clearItemValue() {
        selectValue = 0
        val cell = selectCell
        if (cell != null) {
            if (cell.isStatic) {
                setSelectCell(null)
                return
            } else if (cell.value == 0) {
                if (cell.drafts.find { it.isShow } != null) {
                    cell.drafts.forEach {
                        it.isShow = false
                    }

                    onChangeCallback?.invoke()
                } else {
                    setSelectCell(null)
                }
            } else {
                cell.value = 0
                // checkCells below recomputes every cell's isError anyway.
                cell.isError = false
                onChangeCallback?.invoke()
            }
        }

        onSelectCellCallback?.invoke(selectCell)
        checkCells()
        invalidate()
    }

    /**
     * Recomputes every cell's isError from scratch: any two cells sharing a line, column or block
     * with the same nonzero value are both marked. Comparing the open-cell count before and after
     * the recount shows when a change added a conflict.
     */
    private fun checkCells() {
        // Counted before the reset, so the figure reflects the state before the latest edit.
        val openCount = list.count { it.value == 0 || it.isError }

        map.forEach {
            it.forEach {
                it.isError = false
            }
        }

        (0 until rows).forEach { row ->
            (0 until rows).forEach { column ->
                val element = map[row][column]
                if (element.value != 0) {
                    (column + 1 until rows).forEach {
                        val c = map[row][it]
                        if (element.value == c.value) {
                            element.isError = true
                            c.isError = true
                        }
                    }

                    (row + 1 until rows).forEach {
                        val c = map[it][column]
                        if (element.value == c.value) {
                            element.isError = true
                            c.isError = true
                        }
                    }
                }
            }
        }

        blocks.forEach { field ->
            field.forEachIndexed { index, element ->
                if (element.value != 0) {
                    (index + 1 until field.size).forEach {
                        val c = field[it]
                        if (element.value == c.value) {
                            element.isError = true
                            c.isError = true
                        }
                    }
                }
            }
        }

        if (GameplaySettingsManager.error) {
            val size = list.count { it.value == 0 || it.isError }
            // Example: with 10 open cells, a duplicate digit put into an empty cell keeps that
            // cell counted (now as a conflict) and adds its partner, giving 11, so the pulse runs.
            // A correct digit lowers the count and does not trigger it.
            if (openCount < size) {
                VibrationManager.run(context, 500)
                // Each pass takes 100. REVERSE with repeatCount 3 makes four passes,
                // 0→255→0→255→0, ending at 0, which is why onAnimationEnd resets the alpha to 255.
                ValueAnimator.ofInt(0, 255).apply {
                    addUpdateListener {
                        animationError = it.animatedValue as Int
                        invalidate()
                    }

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            animationError = 255
                            invalidate()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                    duration = 100
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = 3
                    start()
                }
            }
        }

        // Completion is tested on every check, so clearing or revealing can also fire it. It fires
        // again on each later check while the board stays full and free of conflicts.
        if (list.none { it.value == 0 || it.isError })
            onCompleteCallback?.invoke()
    }

    private var onSelectCellCallback: ((Cell?) -> Unit)? = null

    fun onSelectCell(callback: (Cell?) -> Unit) {
        onSelectCellCallback = callback
    }

    /**
     * Only ACTION_DOWN changes state. Every event returns true and redraws, so the view keeps
     * receiving the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The comparisons are strict, so a touch exactly on a cell edge or in the outer margin
            // hits no cell.
            val cell = list.find { it.rectF.left < x && it.rectF.right > x && it.rectF.top < y && it.rectF.bottom > y }
            // Tapping empty space, or a cell whose value is already highlighted, clears the
            // highlight. Otherwise the tapped cell's value is highlighted, even for static cells,
            // which cannot be selected. An empty cell gives 0.
            selectValue = if ((cell != null && selectValue == cell.value) || cell == null) 0 else cell.value
            // Tapping the selected cell again deselects it.
            if (selectCell == cell)
                setSelectCell(null)
            else if (cell == null || cell.isStatic)
                setSelectCell(null)
            else {
                setSelectCell(cell)
                map.forEach { row ->
                    if (row.contains(cell)) {
                        selectCellPoint = Point(map.indexOf(row), row.indexOf(cell))
                    }
                }
            }
            onSelectCellCallback?.invoke(selectCell)
        }
        invalidate()
        return true
    }

    private var animationError = 255
    private var animationHelpRadius = 0f
    private var animationHelpPoint: PointF? = null

    private val linePathLight = Path()
    private val linePathStrong = Path()
    private val gridSection = Path()

    /**
     * Everything is laid out from the width: a 5 dp margin on each side, then 9 equal cells. For
     * example, a width of 470 px with a 10 px margin gives cellSize 50.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val gap = context.dip(5).toFloat()
        val gapDraft = context.dip(2).toFloat()
        val mWidth = width.toFloat() - gap * 2f
        val cellSize = mWidth / rows
        val cellTextHalfSize = cellSize / 2f
        val cellTextSize = cellSize * coefficientTextSize
        val draftTextSize = cellSize * coefficientDraftSize
        cellTextPaint.textSize = cellTextSize
        draftTextPaint.textSize = draftTextSize

        val mTextCellRect = Rect()
        // The bounds of "0" give the glyph's vertical centre relative to the baseline, which is
        // negative because it lies above it. Subtracting it below moves the baseline so the digit
        // is centred in the cell.
        cellTextPaint.getTextBounds("0", 0, 1, mTextCellRect)

        val mTextDraftRect = Rect()
        draftTextPaint.getTextBounds("0", 0, 1, mTextDraftRect)

        // Background Backlit
        gridSection.reset()
        // Fills the four blocks at the middles of the edges (top, left, right and bottom). They do
        // not overlap, so all four are shaded, alternating with the other five blocks.
        gridSection.fillType = Path.FillType.EVEN_ODD
        gridSection.addRect(RectF(gap + cellSize * 3f, gap, gap + cellSize * 6f, gap + cellSize * 3f), Path.Direction.CCW)
        gridSection.addRect(RectF(gap, gap + cellSize * 3f, gap + cellSize * 3f, gap + cellSize * 6f), Path.Direction.CCW)
        gridSection.addRect(RectF(gap + cellSize * 6f, gap + cellSize * 3f, gap + cellSize * 9f, gap + cellSize * 6f), Path.Direction.CCW)
        gridSection.addRect(RectF(gap + cellSize * 3f, gap + cellSize * 6f, gap + cellSize * 6f, gap + cellSize * 9f), Path.Direction.CCW)

        // Background lines
        linePathLight.reset()
        linePathStrong.reset()
        linePathStrong.addRect(RectF(gap, gap, gap + cellSize * rows, gap + cellSize * rows), Path.Direction.CCW)
        (1 until rows).forEach {
            val x = gap + cellSize * it
            if (it % 3 == 0) {
                linePathStrong.moveTo(x, gap)
                linePathStrong.lineTo(x, gap + cellSize * rows)
                linePathStrong.moveTo(gap, x)
                linePathStrong.lineTo(gap + cellSize * rows, x)
            } else {
                linePathLight.moveTo(x, gap)
                linePathLight.lineTo(x, gap + cellSize * rows)
                linePathLight.moveTo(gap, x)
                linePathLight.lineTo(gap + cellSize * rows, x)
            }
        }

        // Marks lie on a 3x3 subgrid inside a 2 dp inner margin. With cellSize 50 and gapDraft 4,
        // cellGap is 14, and mark index 4 is centred 4 + 7 + 14 = 25 px from the cell's left edge,
        // which is the middle.
        val cellGap = (cellSize - gapDraft * 2) / 3

        (0 until rows).forEach { row ->
            val cellX = gap + cellSize * row
            val cellXCenter = cellX + cellTextHalfSize
            val cellXDraft = cellX + gapDraft + cellGap / 2
            (0 until rows).forEach { column ->
                val cellY = gap + cellSize * column
                val cellYCenter = cellY + cellTextHalfSize - mTextCellRect.exactCenterY()
                val cellYDraft = cellY + gapDraft + cellGap / 2 - mTextDraftRect.exactCenterY()
                map[row][column].run {
                    point = PointF(cellXCenter, cellYCenter)
                    rectF = RectF(cellX, cellY, cellX + cellSize, cellY + cellSize)
                    drafts.forEachIndexed { index, _ ->
                        drafts[index].point = PointF(cellXDraft + cellGap * (index % 3), cellYDraft + cellGap * (index / 3))
                    }
                }
            }
        }
    }

    /**
     * Draws the block shading first, then cell fills and text, then the lines over them, and the
     * reveal circle last so it covers the lines.
     */
    override fun onDraw(canvas: Canvas) {
        val gridSectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cellFieldBackground
            style = Paint.Style.FILL
        }

        canvas.drawPath(gridSection, gridSectionPaint)

        // The branches run in priority order: selected, conflict (error mode, not revealed), like,
        // revealed, intersection with a selected editable cell, static, plain. The first match
        // wins, so a revealed cell matching selectValue takes the like colours.
        map.forEachIndexed { x, column ->
            column.forEachIndexed { y, cell ->
                when {
                    cell == selectCell -> {
                        cellPaint.color = cellSelectBackground
                        // A selected conflicting cell keeps the selection background but draws its
                        // value in the alarm background colour.
                        cellTextPaint.color = if (cell.isError) cellAlarmBackground else cellSelectFontColor
                        draftTextPaint.color = cellSelectFontColor
                    }

                    GameplaySettingsManager.error && cell.isError && !cell.isHelp -> {
                        cellPaint.color = cellAlarmBackground
                        cellTextPaint.color = cellAlarmFontColor
                        draftTextPaint.color = cellAlarmFontColor
                    }

                    GameplaySettingsManager.like && cell.value != 0 && cell.value == selectValue -> {
                        cellPaint.color = cellLikeBackground
                        cellTextPaint.color = if (cell.isHelp) cellHelpBackground else cellLikeFontColor
                        draftTextPaint.color = if (cell.isHelp) cellHelpBackground else cellLikeFontColor
                    }

                    cell.isHelp -> {
                        cellPaint.color = cellHelpBackground
                        cellTextPaint.color = cellHelpFontColor
                        draftTextPaint.color = cellHelpFontColor
                    }


                    GameplaySettingsManager.intersections && selectCell?.isStatic == false &&
                            (selectCellPoint?.x == x || selectCellPoint?.y == y ||
                            blocks.any { it.contains(selectCell) && it.contains(cell) }) -> {
                        cellPaint.color = cellHintBackground
                        cellTextPaint.color = cellHintFontColor
                        draftTextPaint.color = cellHintFontColor
                    }

                    cell.isStatic -> {
                        cellPaint.color = Color.TRANSPARENT
                        cellTextPaint.color = cellStaticFontColor
                        draftTextPaint.color = cellStaticFontColor
                    }

                    else -> {
                        cellPaint.color = Color.TRANSPARENT
                        cellTextPaint.color = cellFieldFontColor
                        draftTextPaint.color = cellFieldFontColor
                    }
                }

                // Must come after the colour is set, because setting a Paint's colour also
                // replaces its alpha. Conflicting cells take the pulsing alpha whichever branch
                // chose their colour, unless it chose none.
                cellPaint.alpha = if (cellPaint.color == Color.TRANSPARENT) 0
                else if (cell.isError) animationError
                else 255

                canvas.drawRect(cell.rectF, cellPaint)

                // Marks are drawn only while the cell is empty, so placing a value hides them
                // without clearing them.
                if (cell.value != 0) {
                    canvas.drawText(getKeyChar(cell.value), cell.point.x, cell.point.y, cellTextPaint)
                } else {
                    cell.drafts.filter { it.isShow }.forEach {
                        canvas.drawText(getKeyChar(it.value), it.point.x, it.point.y, draftTextPaint)
                    }
                }
            }
        }

        val linePaintLight = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cellSelectBackground
            style = Paint.Style.STROKE
            strokeWidth = context.dip(1).toFloat()
        }
        canvas.drawPath(linePathLight, linePaintLight)

        val linePaintStrong = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cellSelectBackground
            style = Paint.Style.STROKE
            strokeWidth = context.dip(2).toFloat()
        }
        canvas.drawPath(linePathStrong, linePaintStrong)

        animationHelpPoint?.let {
            cellPaint.color = cellHelpBackground
            canvas.drawCircle(it.x, it.y, animationHelpRadius, cellPaint)
        }

        super.onDraw(canvas)
    }

    /**
     * Returns the flattened list itself, so callers get the live Cell objects in the index order
     * a*9+b that setCells expects.
     */
    fun getCells() = list

    /**
     * Entries are copied by index into the existing cells. cells must have at most 81 entries, and
     * each must have at least as many drafts as the matching cell.
     */
    fun setCells(cells: List<Cell>) {
        // The selection is dropped so it cannot point at a cell whose state is about to be
        // overwritten. No listener or checkCells runs, and isError is taken as given.
        setSelectCell(null)

        cells.indices.forEach { index ->
            list[index].run {
                val item = cells[index]
                this.value = item.value
                this.baseValue = item.baseValue
                isStatic = item.isStatic
                isError = item.isError
                isHelp = item.isHelp
                drafts.forEachIndexed { indexDraft, _ ->
                    drafts[indexDraft].isShow = item.drafts[indexDraft].isShow
                }
            }
        }

        invalidate()
    }

    /**
     * Forces a square view sized to the smaller of the offered width and height, which suits
     * onSizeChanged deriving the cell size from the width alone.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dimension = min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY))
    }
}
