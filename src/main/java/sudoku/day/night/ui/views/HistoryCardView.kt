/*
 * A card showing one saved level: a preview grid beside a column of difficulty, elapsed time, hint
 * count and creation date, plus a status icon and one action button. Its height is always a fixed
 * fraction of its width. Each size change rebuilds an inset rounded rectangle, which onDraw paints
 * with a shadow before the children draw. setLevel fills every child from a Level and points the
 * button at whatever callback goTo last stored; that callback is read only at click time, so goTo
 * may be called before or after setLevel.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.jetbrains.anko.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import sudoku.day.night.App
import sudoku.day.night.R
import sudoku.day.night.dao.Level
import sudoku.day.night.utils.dateToString
import sudoku.day.night.utils.getTime
import sudoku.day.night.utils.getDifficultyLevelName

class HistoryCardView(context: Context, attrs: AttributeSet? = null) : _LinearLayout(context) {
    private val radius: Float
    private val paint: Paint
    private lateinit var rectF: RectF
    private lateinit var previewGridView: PreviewGridView
    private lateinit var difficultyView: TextView
    private lateinit var timeView: TextView
    private lateinit var helpView: TextView
    private lateinit var buttonView: TextView
    private lateinit var statusView: ImageView
    private lateinit var dateView: TextView
    private var goToCallback: (() -> Unit)? = null

    init {
        // A ViewGroup skips its own onDraw by default, so without this the rounded background
        // would never be painted.
        setWillNotDraw(false)
        orientation = LinearLayout.HORIZONTAL
        padding = dip(12)
        previewGridView = customView<PreviewGridView> {
        }.lparams(matchParent, matchParent)
        verticalLayout {
            linearLayout {
                verticalLayout {
                    horizontalPadding = dip(6)
                    difficultyView = textView("difficulty") {
                        textSize = 14f
                        textColorResource = R.color.cellStaticFontColor
                        lines = 1
                        verticalPadding = dip(2)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_level, 0, 0, 0)
                        compoundDrawablePadding = dip(6)
                    }
                    timeView = textView("time") {
                        textSize = 14f
                        textColorResource = R.color.cellStaticFontColor
                        lines = 1
                        verticalPadding = dip(2)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometr, 0, 0, 0)
                        compoundDrawablePadding = dip(6)
                    }
                    helpView = textView("hint") {
                        textSize = 14f
                        textColorResource = R.color.cellStaticFontColor
                        lines = 1
                        verticalPadding = dip(2)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_help, 0, 0, 0)
                        compoundDrawablePadding = dip(6)
                    }
                    dateView = textView("start") {
                        textSize = 14f
                        textColorResource = R.color.cellStaticFontColor
                        lines = 1
                        verticalPadding = dip(2)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_start_date, 0, 0, 0)
                        compoundDrawablePadding = dip(6)
                    }
                }.lparams(matchParent, matchParent, 1f)
                statusView = imageView().lparams(dip(36), dip(36))
            }.lparams(matchParent, matchParent, 1f)
            buttonView = textView {
                textSize = 16f
                isAllCaps = true
                gravity = Gravity.CENTER
            }.lparams(matchParent, wrapContent) {
                leftMargin = dip(6)
                bottomMargin = dip(6)
            }
        }.lparams(matchParent, matchParent, 1f)
        radius = context.dip(9).toFloat()
        // The stroke in FILL_AND_STROKE spreads the shape half a stroke width past the rectangle,
        // and the shadow blurs it by a further 2 px in the font color.
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.cellFieldBackground)
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = context.dip(1).toFloat()
            setShadowLayer(2f, 0f, 0f, ContextCompat.getColor(context, R.color.cellStaticFontColor))
        }
    }

    fun setLevel(level: Level) {
        // Throws if the level has no letters, so callers must pass a level whose letters are set.
        previewGridView.setLetters(level.letters!!)
        previewGridView.setCells(App.gridRepo.getCells(level))
        // isDone is checked first, so a finished level shows the done icon even when its time is
        // 0; an unfinished level with time 0 counts as not yet started.
        statusView.imageResource = when {
            level.isDone -> R.drawable.ic_done
            level.time == 0L -> R.drawable.ic_in_start
            else -> R.drawable.ic_in_progress
        }
        // A count of 0 or less is shown as a dash rather than a number.
        helpView.text = if (level.helpCount > 0) level.helpCount.toString() else "-"
        timeView.text = context.getTime(level.time)
        // A null difficulty is passed on as an empty string instead of null.
        difficultyView.text = getDifficultyLevelName(level.difficulty ?: "")
        dateView.text = dateToString(level.timeCreate)
        // Finished levels offer a restart with the filled button style; all others offer to
        // continue, with the other background and the static font color.
        if (level.isDone) {
            buttonView.textResource = R.string.restart
            buttonView.textColorResource = R.color.activityBackground
            buttonView.backgroundResource = R.drawable.full_button
        } else {
            buttonView.textResource = R.string.game_continue
            buttonView.textColorResource = R.color.cellStaticFontColor
            buttonView.backgroundResource = R.drawable.blanc_button
        }
        // Setting the listener replaces any earlier one, so binding a card to another level does
        // not stack handlers.
        buttonView.onClick {
            goToCallback?.invoke()
        }
    }

    fun goTo(callback: () -> Unit) {
        // Only the latest callback is kept, and it is the one a later click invokes.
        goToCallback = callback
    }

    // Height is derived from the width at a fixed ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is ignored; for example, a width of 400 px gives an exact
        // height of 220 px.
        val size = View.MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((size * 0.55f).toInt(), View.MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The 3 dp inset leaves room inside the view's bounds for the stroke and the shadow, so
        // they are not clipped at the edges.
        val padding = dip(3).toFloat()
        // rectF is created only here, so onDraw depends on a size having been assigned before the
        // first draw.
        rectF = RectF(padding, padding, width.toFloat() - padding, height.toFloat() - padding)
    }

    override fun onDraw(canvas: Canvas) {
        // The background is painted before super.onDraw so that the children appear on top of it.
        canvas.drawRoundRect(rectF, radius, radius, paint)
        super.onDraw(canvas)
    }
}
