/*
 * Draws and handles the Sudoku input pad: nine value keys and a clear key, plus a row of five
 * round action buttons (Back, Restart, Share, Help, Draft). onMeasure fixes a 2:1 box, and
 * onSizeChanged lays out the key rects, text anchors, buttons and counter offset from that box.
 * onDraw and onTouchEvent then read only those results. Callers push state in through setLetters,
 * setCells, setSelected, isDraft, helpCount and isAdLoad, and get key presses back through the
 * onValue, onDraft and onButtonClick callbacks. setLetters must run before the first draw, because
 * every value key takes its label from that list.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import org.jetbrains.anko.dip
import sudoku.day.night.R
import sudoku.day.night.enums.CounterPosition
import sudoku.day.night.enums.TypeButton
import sudoku.day.night.models.Cell
import sudoku.day.night.models.KeyButton
import sudoku.day.night.models.KeyItem
import sudoku.day.night.utils.GameplaySettingsManager
import sudoku.day.night.utils.createVectorDrawable
import sudoku.day.night.utils.hit
import kotlin.math.max
import kotlin.math.min

class KeyboardView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Label for the Help badge, shown when isAdLoad is true and helpCount is 0; it is also
     * measured in onSizeChanged to centre it vertically.
     */
    private val ad = "AD"

    /**
     * Colours are resolved once, when the view is constructed, and are reused by every paint and
     * icon tint below.
     */
    private val colorButton = ContextCompat.getColor(context, R.color.keyButton)
    private val colorText = ContextCompat.getColor(context, R.color.keyText)
    private val colorTextDraft = ContextCompat.getColor(context, R.color.keyTextDraft)
    private val colorButtonActive = ContextCompat.getColor(context, R.color.keyButtonActive)
    private val colorTextActive = ContextCompat.getColor(context, R.color.keyTextActive)
    private val colorTextActiveDraft = ContextCompat.getColor(context, R.color.keyTextActiveDraft)
    private val colorHelpBackground = ContextCompat.getColor(context, R.color.cellHelpBackground)
    private val colorHelpFont = ContextCompat.getColor(context, R.color.cellHelpFontColor)

    /**
     * The filled paints back keys and round buttons in their filled state; the 2dp stroke makes a
     * filled shape the same outer size as its outlined twin.
     */
    private val paintFull = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorButton
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = context.dip(2).toFloat()
    }

    private val paintFullActive = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorButtonActive
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = context.dip(2).toFloat()
    }

    /**
     * Outline paints for the unfilled state; paintStroke also rings the Help badge.
     */
    private val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorButton
        style = Paint.Style.STROKE
        strokeWidth = context.dip(2).toFloat()
    }

    private val paintStrokeActive = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorButtonActive
        style = Paint.Style.STROKE
        strokeWidth = context.dip(2).toFloat()
    }

    /**
     * Fill behind the Help badge circle, drawn before its paintStroke ring.
     */
    private val paintHelp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = colorHelpBackground
    }

    /**
     * All text paints centre horizontally on their x, and their sizes are set in onSizeChanged as
     * fractions of inputSize.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorText
    }

    private val textPaintDraft = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorTextDraft
    }

    private val textPaintActive = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorTextActive
    }

    private val textPaintActiveDraft = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorTextActiveDraft
    }

    private val textPaintHelp = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorHelpFont
    }

    /**
     * Kept apart from textPaintHelp because the badge label gets a smaller size (0.2 against 0.25
     * of inputSize).
     */
    private val textPaintHelpAd = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorHelpFont
    }

    /**
     * Paints for the small remaining-count digit on each key, sized 0.23 of inputSize.
     */
    private val textPaintCount = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorText
    }

    private val textPaintDraftCount = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorTextDraft
    }

    private val textPaintActiveCount = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorTextActive
    }

    private val textPaintActiveDraftCount = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = colorTextActiveDraft
    }

    /**
     * Drawables are nullable and every use goes through a safe call, so a missing icon is simply
     * not drawn.
     */
    private val icButtonClear = createVectorDrawable(R.drawable.ic_button_clear)
    private val icButtonBack = createVectorDrawable(R.drawable.ic_button_back)
    private val icButtonShare = createVectorDrawable(R.drawable.ic_button_share)
    private val icButtonReload = createVectorDrawable(R.drawable.ic_button_reload)
    private val icButtonHelp = createVectorDrawable(R.drawable.ic_button_help)
    private val icButtonDraft = createVectorDrawable(R.drawable.ic_button_draft)

    // Keys 1..9 followed by the clear key (value 0)
    private var list = (1..10).map { KeyItem(it % 10, false) }
    /**
     * Labels for keys 1..9; getKeyChar reads index value - 1, so nine entries are needed.
     */
    private var letters = listOf<String>()
    /**
     * Board cells, used only to count how many already hold each value.
     */
    private var cells = listOf<Cell>()
    /**
     * Corner radius of the key rectangles.
     */
    private val radius = context.dip(6).toFloat()

    /**
     * Values whose keys draw in the active colours.
     */
    private var active = listOf<Int>()
    /**
     * Round action buttons; empty until onSizeChanged builds them.
     */
    private var buttons = listOf<KeyButton>()

    /**
     * Help badge centre and text baselines, relative to the Help button's translated origin.
     */
    private var pointCenterHelp = PointF()
    private var pointTextHelp = PointF()
    private var pointTextHelpAd = PointF()

    /**
     * marginOffset pads the view edge, and innerOffset is the gap left inside each key cell.
     */
    private val marginOffset = context.dip(10).toFloat()
    private val innerOffset = context.dip(2).toFloat()

    /**
     * Side of one key cell in pixels; 0 until the first layout.
     */
    private var inputSize: Float = 0f
    /**
     * buttonSize is one sixth of the short side after padding, and buttonSizeOffset is the pitch
     * between round buttons along the long side.
     */
    private var buttonSize: Float = 0f
    private var buttonSizeOffset: Float = 0f
    /**
     * Icons take 90% of buttonSize, shifted by 5% so they sit centred in the button square.
     */
    private var buttonIconSize: Int = 0
    private var buttonIconSizeOffset: Float = 0f

    /**
     * Offset of the count digit from a key's top-left corner, set by changeCountPosition.
     */
    private var countPosition = PointF()

    /**
     * Setting redraws so the Help badge updates.
     */
    var helpCount = 0
        set(value) {
            field = value
            invalidate()
        }

    var isAdLoad = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Recalculates the counter offset on every set, as the key size may have changed.
     */
    var counterPosition: CounterPosition? = null
        set(value) {
            field = value
            changeCountPosition()
        }

    /**
     * Works the counter anchor out as fractions of inputSize, so it has to run after inputSize and
     * textPaintCount.textSize are set in onSizeChanged.
     */
    private fun changeCountPosition() {

        val bounds = Rect()
        textPaintCount.getTextBounds("0", 0, 1, bounds)
        // exactCenterY is negative for a digit above the baseline, so subtracting it moves the
        // baseline down and centres the digit on the anchor.
        val offsetY = bounds.exactCenterY()

        // The anchor is measured from the rect's left, while the rect itself starts innerOffset
        // inside the cell; starting at -innerOffset keeps the fractions relative to the cell.
        var x = -innerOffset
        var y = -offsetY

        // The case is taken from GameplaySettingsManager.counterPosition.
        when (GameplaySettingsManager.counterPosition) {
            CounterPosition.TopLeft -> {
                // With inputSize 172 and innerOffset 2, TopLeft gives x = -2 + 34.4 = 32.4.
                x += 0.2f * inputSize
                y += 0.2f * inputSize
            }
            CounterPosition.TopCenter -> {
                x += 1f / 2 * inputSize
                y += 0.18f * inputSize
            }
            CounterPosition.TopRight -> {
                x += 0.8f * inputSize
                y += 0.2f * inputSize
            }
            CounterPosition.MiddleLeft -> {
                x += 0.18f * inputSize
                y += 1f / 2 * inputSize
            }
            CounterPosition.MiddleRight -> {
                x += 0.81f * inputSize
                y += 1f / 2 * inputSize
            }
            CounterPosition.BottomLeft -> {
                x += 0.2f * inputSize
                y += 0.8f * inputSize
            }
            CounterPosition.BottomCenter -> {
                x += 1f / 2 * inputSize
                y += 0.81f * inputSize
            }
            CounterPosition.BottomRight -> {
                x += 0.8f * inputSize
                y += 0.8f * inputSize
            }
            else -> {}
        }

        countPosition = PointF(x,y)
    }

    /**
     * The flag is mirrored onto the Draft button's highlight. Before the first layout the button
     * list is empty, so only the flag is stored; the buttons built at layout take it.
     */
    var isDraft: Boolean = false
        set(value) {
            field = value
            buttons.firstOrNull { it.typeButton == TypeButton.Draft }?.isActive = value
            invalidate()
        }

    /**
     * Maps values 1..9 onto letters[0..8]; it is never called for the clear key (value 0).
     */
    private fun getKeyChar(value: Int) = letters[value - 1]


    /**
     * Each character becomes one key label.
     */
    fun setLetters(str: String) {
        letters = str.map { it.toString() }
    }

    /**
     * Takes the list as given; the next draw reads it, and this call does not redraw.
     */
    fun setCells(list: List<Cell>) {
        cells = list
    }

    private var onValueCallback: ((Int) -> Unit)? = null
    /**
     * Returns this so onDraft can be chained after it.
     */
    fun onValue(callback: (Int) -> Unit): KeyboardView {
        onValueCallback = callback
        return this
    }

    private var onDraftCallback: ((Int) -> Unit)? = null
    /**
     * Receives the key value instead of onValue while isDraft is true.
     */
    fun onDraft(callback: (Int) -> Unit): KeyboardView {
        onDraftCallback = callback
        return this
    }

    /**
     * Redraws at once to show the new highlight.
     */
    fun setSelected(list: List<Int>) {
        active = list
        invalidate()
    }

    private var onButtonClickCallback: ((TypeButton) -> Unit)? = null
    /**
     * Gets the TypeButton of a tapped round button; unlike onValue and onDraft it does not return
     * the view.
     */
    fun onButtonClick(callback: (TypeButton) -> Unit) {
        onButtonClickCallback = callback
    }

    /**
     * Always forces an exact 2:1 box, taking the largest one that fits both limits.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //Width
            val s = min(maxWidth / 2, maxHeight)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(s * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(s, MeasureSpec.EXACTLY)
            )
        } else {
            //Height
            val s = min(maxWidth, maxHeight / 2)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(s, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(s * 2, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Sets whether keys form 5 columns by 2 rows (wide) or 2 columns by 5 rows (tall).
        val isHorizontal = w > h

        // Three key cells fill the short side after padding; 540 high with innerOffset 2 and
        // marginOffset 10 gives 516 / 3 = 172.
        val boundWithOffset = min(width, height) - innerOffset * 2 - marginOffset * 2
        inputSize = boundWithOffset / 3f
        val offsetToCenter = inputSize / 2f

        // Same example: buttonSize = 516 / 6 = 86, and buttonSizeOffset = (1080 - 24) / 5 = 211.2
        // for five buttons along the long side.
        buttonSize =
            (min(width, height) - innerOffset * 2 - marginOffset * 2) / 6f
        buttonSizeOffset = (max(width, height) - innerOffset * 2 - marginOffset * 2) / 5f
        buttonIconSize = (buttonSize * 0.9f).toInt()
        buttonIconSizeOffset = (buttonSize * 0.05f)

        val offsetMainX: Float
        val offsetMainY: Float
        // Wide: the 5x2 key block is centred across and pushed to the bottom, leaving the top
        // strip for the round buttons; 1080 by 540 gives x = 110, y = 196.
        if (isHorizontal) {
            offsetMainX = (width - (inputSize * 5)) / 2f
            offsetMainY = height - (inputSize * 2)
        } else {
            offsetMainX = width - (inputSize * 2)
            offsetMainY = (height - (inputSize * 5)) / 2f
        }

        //region TextSize
        textPaint.textSize = inputSize * 0.5f
        textPaintActive.textSize = inputSize * 0.5f
        textPaintDraft.textSize = inputSize * 0.5f
        textPaintActiveDraft.textSize = inputSize * 0.5f
        textPaintCount.textSize = inputSize * 0.23f
        textPaintActiveCount.textSize = inputSize * 0.23f
        textPaintDraftCount.textSize = inputSize * 0.23f
        textPaintActiveDraftCount.textSize = inputSize * 0.23f
        val bounds = Rect()
        textPaint.getTextBounds("0", 0, 1, bounds)
        // The baseline shift that vertically centres key digits, applied to pointF below.
        val yOffset = bounds.exactCenterY()
        //endregion

        list.forEachIndexed { i, it ->
            val x: Float
            val y: Float
            // Index fills row by row: in the wide layout index 7 is column 2, row 1.
            if (isHorizontal) {
                x = offsetMainX + (i % 5) * inputSize
                y = offsetMainY + (i / 5) * inputSize
            } else {
                x = offsetMainX + (i % 2) * inputSize
                y = offsetMainY + (i / 2) * inputSize
            }

            // Each key rect is inset by innerOffset on every side of its cell.
            val offsetButton = (inputSize - innerOffset * 2)
            it.rectF = RectF(
                x + innerOffset,
                y + innerOffset,
                x + innerOffset + offsetButton,
                y + innerOffset + offsetButton
            )

            // The last entry is the clear key, and its pointF is the icon's top-left for
            // canvas.translate, not a text baseline.
            if (i == (list.lastIndex)) {
                icButtonClear?.setBounds(0, 0, buttonIconSize, buttonIconSize)
                // Centres the icon in the cell; the icon is sized from buttonSize, not inputSize.
                val xOffset = (inputSize / 2f) - (buttonIconSize / 2)
                it.pointF = PointF(x + xOffset, y + xOffset)
            } else {
                // Value keys keep a text baseline at the cell centre.
                it.pointF = PointF(x + offsetToCenter, y + offsetToCenter - yOffset)
            }
        }

        // xyStart centres a button in its buttonSizeOffset slot along the long side, and xyOffset
        // fixes its place across the short side; the example gives 74.6 and 55.
        val xyStart = ((buttonSizeOffset / 2f) - (buttonSize / 2f)) + innerOffset + marginOffset
        val xyOffset = (buttonSize / 2f) + innerOffset + marginOffset

        // Order is Back, Restart, Share, Help, Draft, and each next one sits one buttonSizeOffset
        // further along.
        buttons = listOf(
            KeyButton(
                typeButton = TypeButton.Back,
                x = if (isHorizontal) xyStart else xyOffset,
                y = if (isHorizontal) xyOffset else xyStart,
                icon = icButtonBack?.apply {
                    setBounds(0, 0, buttonIconSize, buttonIconSize)
                },
                isActive = false
            ),
            KeyButton(
                typeButton = TypeButton.Restart,
                x = if (isHorizontal) xyStart + buttonSizeOffset else xyOffset,
                y = if (isHorizontal) xyOffset else xyStart + buttonSizeOffset,
                icon = icButtonReload?.apply {
                    setBounds(0, 0, buttonIconSize, buttonIconSize)
                },
                isActive = false
            ),
            KeyButton(
                typeButton = TypeButton.Share,
                x = if (isHorizontal) xyStart + (buttonSizeOffset * 2) else xyOffset,
                y = if (isHorizontal) xyOffset else xyStart + (buttonSizeOffset * 2),
                icon = icButtonShare?.apply {
                    setBounds(0, 0, buttonIconSize, buttonIconSize)
                },
                isActive = false
            ),
            KeyButton(
                typeButton = TypeButton.Help,
                x = if (isHorizontal) xyStart + (buttonSizeOffset * 3) else xyOffset,
                y = if (isHorizontal) xyOffset else xyStart + buttonSizeOffset * 3,
                icon = icButtonHelp?.apply {
                    setBounds(0, 0, buttonIconSize, buttonIconSize)
                },
                isActive = false
            ),
            KeyButton(
                typeButton = TypeButton.Draft,
                x = if (isHorizontal) xyStart + (buttonSizeOffset * 4) else xyOffset,
                y = if (isHorizontal) xyOffset else xyStart + (buttonSizeOffset * 4),
                icon = icButtonDraft?.apply {
                    setBounds(0, 0, buttonIconSize, buttonIconSize)
                },
                isActive = isDraft
            )
        )

        textPaintHelp.textSize = inputSize * 0.25f
        textPaintHelpAd.textSize = inputSize * 0.2f

        // The badge sits up and right of the Help button's origin, outside its square.
        pointCenterHelp = PointF(buttonSize * 1.2f, -buttonSize * 0.2f)
        pointTextHelp = PointF(pointCenterHelp.x, pointCenterHelp.y - (Rect().apply {
            textPaintHelp.getTextBounds("0", 0, 1, this)
        }).exactCenterY())

        pointTextHelpAd = PointF(pointCenterHelp.x, pointCenterHelp.y - (Rect().apply {
            textPaintHelpAd.getTextBounds(ad, 0, ad.length, this)
        }).exactCenterY())

        // Assigning runs the setter, so the counter offset is rebuilt for the new inputSize.
        counterPosition = GameplaySettingsManager.counterPosition
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is handled; other actions go to View.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Keys are checked before buttons, so a touch over a key never reaches the buttons.
            list.firstOrNull { it.rectF.hit(event.x, event.y) }?.let {
                val value = it.value
                // The same key value goes to onDraft or onValue by mode; the clear key sends 0.
                when (isDraft) {
                    true -> onDraftCallback?.invoke(value)
                    false -> onValueCallback?.invoke(value)
                }
                invalidate()
            } ?: run {
                // The hit box runs from -0.5 to 1.5 buttonSize around (x, y), matching the circle
                // drawn in onDraw.
                buttons.firstOrNull {
                    RectF(
                        it.x - (buttonSize * 0.5f),
                        it.y - (buttonSize * 0.5f),
                        it.x + (buttonSize * 1.5f),
                        it.y + (buttonSize * 1.5f)
                    ).hit(event.x, event.y)
                }?.let {
                    onButtonClickCallback?.invoke(it.typeButton)
                }
                return false // Stop touchEvent on buttons
            }
        }
        // After a key press, and for every event other than ACTION_DOWN, the result comes from
        // View.
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {

        // Keys draw first, and the round buttons are painted over them.
        list.forEach {
            // The clear key has no label or counter; only its outline/fill and icon tint follow
            // isDraft.
            if (it.value == 0) {
                canvas.drawRoundRect(it.rectF, radius, radius, if (isDraft) paintFull else paintStroke)
                canvas.save()
                canvas.translate(it.pointF.x, it.pointF.y)
                icButtonClear?.setTint(if (isDraft) colorText else colorTextDraft)
                icButtonClear?.draw(canvas)
                canvas.restore()
            } else {
                // When isDraft is true keys use the filled paints, and otherwise the outlines;
                // active values pick the active colour set.
                val keyPaint = when {
                    active.contains(it.value)-> if (isDraft) paintFullActive else paintStrokeActive
                    isDraft -> paintFull
                    else -> paintStroke
                }
                val keyTextPaint = when {
                    active.contains(it.value)-> if (isDraft) textPaintActive else textPaintActiveDraft
                    isDraft -> textPaint
                    else -> textPaintDraft
                }
                val countTextPaint = when {
                    active.contains(it.value)-> if (isDraft) textPaintActiveCount else textPaintActiveDraftCount
                    isDraft -> textPaintCount
                    else -> textPaintDraftCount
                }

                // Counts board cells already holding this value; at 9 or more the key is drawn at
                // alpha 120.
                val count = cells.count { cell -> cell.value == it.value }
                if(count<9){
                    // These paints are shared by all keys and the round buttons, so alpha is set
                    // on both branches and put back after the key is drawn. Otherwise a dimmed key
                    // would dim everything drawn after it.
                    keyPaint.alpha = 255
                    keyTextPaint.alpha = 255
                    countTextPaint.alpha = 255
                }else{
                    keyPaint.alpha = 120
                    keyTextPaint.alpha = 120
                    countTextPaint.alpha = 120
                }

                canvas.drawRoundRect(
                    it.rectF, radius, radius,
                    keyPaint
                )
                canvas.drawText(getKeyChar(it.value), it.pointF.x, it.pointF.y, keyTextPaint)
                if(GameplaySettingsManager.counter){
                    // The counter shows how many of this value are left to place, and nothing once
                    // the count reaches 9.
                    val value = 9 -count
                    if(value>0){
                        canvas.drawText((max(value,0)).toString(), it.rectF.left + countPosition.x, it.rectF.top + countPosition.y, countTextPaint)
                    }
                }
                keyPaint.alpha = 255
                keyTextPaint.alpha = 255
                countTextPaint.alpha = 255
            }
        }

        // Each button is drawn in a translated frame so that (x, y) becomes its origin.
        buttons.forEach {
            canvas.save()
            canvas.translate(it.x, it.y)
            // The radius equals buttonSize around the centre (buttonSize/2, buttonSize/2), so the
            // circle spans -0.5 to 1.5 buttonSize, twice the icon square.
            canvas.drawCircle(
                buttonSize / 2, buttonSize / 2,
                buttonSize,
                if (it.isActive) paintFull else paintStroke
            )
            // A positive helpCount shows the number; only when it is 0 does isAdLoad show the
            // label.
            if (it.typeButton == TypeButton.Help) {
                if (helpCount > 0) {
                    canvas.drawCircle(
                        pointCenterHelp.x, pointCenterHelp.y,
                        buttonSize * 0.4f,
                        paintHelp
                    )
                    canvas.drawCircle(
                        pointCenterHelp.x, pointCenterHelp.y,
                        buttonSize * 0.4f,
                        paintStroke
                    )
                    canvas.drawText(
                        helpCount.toString(),
                        pointTextHelp.x,
                        pointTextHelp.y,
                        textPaintHelp
                    )
                } else if (isAdLoad) {
                    canvas.drawCircle(
                        pointCenterHelp.x, pointCenterHelp.y,
                        buttonSize * 0.4f,
                        paintHelp
                    )
                    canvas.drawCircle(
                        pointCenterHelp.x, pointCenterHelp.y,
                        buttonSize * 0.4f,
                        paintStroke
                    )
                    canvas.drawText(
                        ad,
                        pointTextHelpAd.x,
                        pointTextHelpAd.y,
                        textPaintHelpAd
                    )
                }
            }
            // Added to the button's own translation, this puts the 90% icon in the middle of the
            // button square.
            canvas.translate(buttonIconSizeOffset, buttonIconSizeOffset)
            it.icon?.setTint(if (it.isActive) colorText else colorButton)
            it.icon?.draw(canvas)
            canvas.restore()
        }

        // View.onDraw is called after the custom drawing.
        super.onDraw(canvas)
    }
}
