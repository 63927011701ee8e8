// Stand-in for Anko's org.jetbrains.anko.custom.customView (not served by any registry): only the members this app calls.
package org.jetbrains.anko.custom

import android.view.View
import android.view.ViewGroup
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.newView

inline fun <reified T : View> ViewGroup.customView(init: T.() -> Unit = {}): T =
    addBuilt(newView(T::class.java, context), init)
