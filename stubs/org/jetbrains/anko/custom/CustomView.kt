// Stand-in for Anko's org.jetbrains.anko.custom.customView (not served by any registry): only the members this app calls.
package org.jetbrains.anko.custom

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.newView
import org.jetbrains.anko.setBuilt

inline fun <reified T : View> ViewGroup.customView(init: T.() -> Unit = {}): T =
    addBuilt(newView(T::class.java, context), init)

inline fun <reified T : View> Activity.customView(init: T.() -> Unit = {}): T =
    setBuilt(newView(T::class.java, this), init)
