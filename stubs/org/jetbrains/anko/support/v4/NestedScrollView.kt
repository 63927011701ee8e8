// Stand-in for Anko's support-v4 nestedScrollView builder (not served by any registry): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.wrapContent

open class _NestedScrollView(context: Context) : NestedScrollView(context) {
    // Own JVM names: the plain ones would clash with NestedScrollView.setFillViewport(boolean).
    var fillViewport: Boolean
        @JvmName("getFillViewportProperty")
        get() = isFillViewport
        @JvmName("setFillViewportProperty")
        set(value) {
            isFillViewport = value
        }

    inline fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: FrameLayout.LayoutParams.() -> Unit = {},
    ): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

inline fun ViewGroup.nestedScrollView(init: _NestedScrollView.() -> Unit = {}): _NestedScrollView =
    addBuilt(_NestedScrollView(context), init)
