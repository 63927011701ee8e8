/*
 * Builds a title bar with Anko: a tinted 60dp icon on each side and a bold title centered in the
 * space between them. Content is assigned after construction through the properties, whose setters
 * push values into the child views created in init. onLeft and onRight attach click callbacks.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import sudoku.day.night.R

class HeaderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Must be a valid string resource id; the setter resolves it and passes the string to text,
     * which updates the title view.
     */
    var textResource : Int = 0
        set(value) {
            field = value
            text = context.getString(value)
        }

    var text: String? = null
        set(value) {
            field = value
            textView.text = value
        }

    /**
     * These setters write straight into views that init creates, which works for any assignment
     * made after construction.
     */
    var leftIcon : Int = 0
        set(value) {
            field = value
            leftButton.imageResource = value
        }

    var rightIcon : Int = 0
        set(value) {
            field = value
            rightButton.imageResource = value
        }

    /**
     * Declared above init so it is already set when init tints the icons and title; below init it
     * would still be 0.
     */
    private val customColor =  ContextCompat.getColor(context, R.color.cellStaticFontColor)
    private lateinit var textView: TextView
    private lateinit var leftButton: ImageView
    private lateinit var rightButton: ImageView


    init {
        linearLayout {
            leftButton = imageView {
                // leftIcon, rightIcon and text still hold their defaults (0 and null) here, so the
                // views start blank until the properties are assigned.
                imageResource = leftIcon
                setColorFilter(customColor, PorterDuff.Mode.SRC_IN)
                padding = dip(12)
            }.lparams(width = dip(60), height = dip(60))

            linearLayout {
                textView = textView {
                    text = this@HeaderView.text
                    textSize = 24f
                    textColor = customColor
                    typeface = Typeface.DEFAULT_BOLD
                    gravity = Gravity.CENTER_HORIZONTAL
                }.lparams(width = matchParent, height = wrapContent, weight = 1f) {
                    gravity = Gravity.CENTER_VERTICAL
                }

                rightButton = imageView {
                    imageResource = rightIcon
                    setColorFilter(customColor, PorterDuff.Mode.SRC_IN)
                    padding = dip(12)
                }.lparams(width = dip(60), height = dip(60))

            }.lparams(width = matchParent, height = wrapContent, weight = 1f)
        }

    }

    /**
     * Each call replaces the button's earlier click listener, and Anko runs the callback in a
     * coroutine on the main thread.
     */
    fun onLeft(callback: () -> Unit){
        leftButton.onClick { callback() }
    }

    fun onRight(callback: () -> Unit){
        rightButton.onClick { callback() }
    }
}
