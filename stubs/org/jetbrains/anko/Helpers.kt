// Stand-in for Anko's activity and context helpers (not served by any registry): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.IdRes
import java.io.Serializable

@PublishedApi
internal fun Intent.putAll(params: Array<out Pair<String, Any?>>): Intent = apply {
    for ((key, value) in params) {
        when (value) {
            null -> removeExtra(key)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is String -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Extra $key has unsupported type ${value.javaClass.name}")
        }
    }
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(Intent(this, T::class.java).putAll(params))
}

inline fun <reified T : View> Activity.find(@IdRes id: Int): T =
    findViewById<T>(id) ?: throw IllegalArgumentException("No view with id $id")

/** Runs [f] at once on the main thread, otherwise posts it to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    val main = Looper.getMainLooper()
    if (Looper.myLooper() == main) f() else Handler(main).post { f() }
}
