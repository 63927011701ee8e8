// Stand-in for the Anko view builders (not served by any registry): only the members this app calls.
// Each builder creates the view, runs its init block, adds it to the receiver and returns it;
// on an Activity the view becomes the content view.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.lang.reflect.InvocationTargetException

@PublishedApi
internal inline fun <T : View> ViewGroup.addBuilt(view: T, init: T.() -> Unit): T {
    view.init()
    addView(view)
    return view
}

@PublishedApi
internal inline fun <T : View> Activity.setBuilt(view: T, init: T.() -> Unit): T {
    view.init()
    setContentView(view)
    return view
}

/** Builds [type] from its (Context) constructor, else from (Context, AttributeSet?) with null. */
@PublishedApi
internal fun <T : View> newView(type: Class<T>, context: Context): T {
    // Anko tries only public constructors and throws its own AnkoException when neither fits. This
    // version also takes non-public ones (made accessible below) and lets NoSuchMethodException
    // escape. It also rethrows a constructor's own exception unwrapped, where Anko would pass on
    // the InvocationTargetException.
    val (constructor, args) = try {
        type.getDeclaredConstructor(Context::class.java) to arrayOf<Any?>(context)
    } catch (e: NoSuchMethodException) {
        type.getDeclaredConstructor(Context::class.java, AttributeSet::class.java) to arrayOf<Any?>(context, null)
    }
    constructor.isAccessible = true
    try {
        return constructor.newInstance(*args)
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
}

@PublishedApi
internal fun Context.verticalLinearLayout() = _LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }

inline fun <reified T : View> ViewGroup.customView(init: T.() -> Unit = {}): T =
    addBuilt(newView(T::class.java, context), init)

inline fun <reified T : View> Activity.customView(init: T.() -> Unit = {}): T =
    setBuilt(newView(T::class.java, this), init)

inline fun ViewGroup.frameLayout(init: _FrameLayout.() -> Unit = {}): _FrameLayout =
    addBuilt(_FrameLayout(context), init)

inline fun Activity.frameLayout(init: _FrameLayout.() -> Unit = {}): _FrameLayout =
    setBuilt(_FrameLayout(this), init)

inline fun ViewGroup.linearLayout(init: _LinearLayout.() -> Unit = {}): _LinearLayout =
    addBuilt(_LinearLayout(context), init)

inline fun ViewGroup.verticalLayout(init: _LinearLayout.() -> Unit = {}): _LinearLayout =
    addBuilt(context.verticalLinearLayout(), init)

inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit = {}): _LinearLayout =
    setBuilt(verticalLinearLayout(), init)

inline fun ViewGroup.scrollView(init: _ScrollView.() -> Unit = {}): _ScrollView =
    addBuilt(_ScrollView(context), init)

inline fun ViewGroup.imageView(init: ImageView.() -> Unit = {}): ImageView =
    addBuilt(ImageView(context), init)

inline fun ViewGroup.imageView(@DrawableRes imageResource: Int, init: ImageView.() -> Unit = {}): ImageView =
    addBuilt(ImageView(context).apply { setImageResource(imageResource) }, init)

inline fun ViewGroup.textView(init: TextView.() -> Unit = {}): TextView =
    addBuilt(TextView(context), init)

inline fun ViewGroup.textView(text: CharSequence?, init: TextView.() -> Unit = {}): TextView =
    addBuilt(TextView(context).apply { this.text = text }, init)

inline fun ViewGroup.textView(@StringRes text: Int, init: TextView.() -> Unit = {}): TextView =
    addBuilt(TextView(context).apply { setText(text) }, init)
