// Stand-in for Anko's coroutine listener helpers (not served by any registry): only the members this app calls.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Runs [handler] on the main thread at once (undispatched) for every click. */
fun View.onClick(handler: suspend CoroutineScope.(v: View?) -> Unit) {
    setOnClickListener { v ->
        MainScope().launch(start = CoroutineStart.UNDISPATCHED) { handler(v) }
    }
}
