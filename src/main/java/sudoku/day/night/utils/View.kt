/*
 * Small View helpers: uniform scaling, the screen's shorter side, a one-shot layout callback, and
 * loading vector drawables with the view's theme.
 */
package sudoku.day.night.utils

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlin.math.min

fun View.setScale(value: Float) {
    scaleX = value
    scaleY = value
}

fun ViewPropertyAnimator.scale(value: Float): ViewPropertyAnimator = scaleX(value).scaleY(value)

/**
 * The shorter side of the screen, in pixels.
 */
fun minScreenSize(view: View): Int = view.resources.displayMetrics.run { min(widthPixels, heightPixels) }

/**
 * JvmName keeps this extension's JVM signature apart from the top-level function of the same name,
 * which also takes one View.
 */
@JvmName("minScreenSizeOf")
fun View.minScreenSize(): Int = minScreenSize(this)

/**
 * Calls callback once, after the next layout pass.
 */
fun View.onGlobalLayout(callback: (View) -> Unit) {
    val view = this
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first makes it fire once, even if callback causes another
            // layout.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback(view)
        }
    })
}

fun View.createVectorDrawable(id: Int): VectorDrawableCompat? = VectorDrawableCompat.create(resources, id, context.theme)
