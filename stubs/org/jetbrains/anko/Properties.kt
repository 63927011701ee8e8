// Stand-in for Anko's view property helpers (not served by any registry): only the members this app calls.
// Properties without a readable platform value are write-only: their getters throw.
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Unlike Anko, where these getters are deprecated at error level so a read does not compile and
 * would throw AnkoException, a read here compiles and fails at run time with
 * UnsupportedOperationException.
 */
private fun writeOnly(name: String): Nothing = throw UnsupportedOperationException("$name is write-only")

var ViewGroup.MarginLayoutParams.margin: Int
    get() = writeOnly("margin")
    set(value) = setMargins(value, value, value, value)

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    get() = writeOnly("verticalMargin")
    set(value) {
        topMargin = value
        bottomMargin = value
    }

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = writeOnly("horizontalMargin")
    set(value) {
        leftMargin = value
        rightMargin = value
    }

var View.padding: Int
    get() = writeOnly("padding")
    set(value) = setPadding(value, value, value, value)

var View.verticalPadding: Int
    get() = writeOnly("verticalPadding")
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

var View.horizontalPadding: Int
    get() = writeOnly("horizontalPadding")
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var View.backgroundResource: Int
    get() = writeOnly("backgroundResource")
    set(value) = setBackgroundResource(value)

var TextView.textResource: Int
    get() = writeOnly("textResource")
    set(value) = setText(value)

var TextView.textColorResource: Int
    get() = writeOnly("textColorResource")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.lines: Int
    get() = writeOnly("lines")
    set(value) = setLines(value)

var ImageView.imageResource: Int
    get() = writeOnly("imageResource")
    set(value) = setImageResource(value)
