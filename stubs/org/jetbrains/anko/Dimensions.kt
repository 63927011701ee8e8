// Stand-in for Anko's dimension helpers (not served by any registry): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

fun View.dip(value: Int): Int = context.dip(value)
