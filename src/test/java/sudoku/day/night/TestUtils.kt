package sudoku.day.night

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import sudoku.day.night.enums.TypeButton
import sudoku.day.night.models.KeyButton
import sudoku.day.night.models.KeyItem
import sudoku.day.night.ui.views.KeyboardView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper, animations and posted work included.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

val controllers = mutableListOf<ActivityController<out Activity>>()

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get().also { idle() }

/**
 * The live instance of a screen that may have been recreated.
 */
fun <T : Activity> current(type: Class<T>): T = controllers.map { it.get() }.filterIsInstance(type).last()

/**
 * Closes the screens a test opened, so that none outlives it in the static lists of ParentActivity
 * and AppCompatDelegate.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    @After
    fun closeScreens() {
        controllers.forEach { it.close() }
        controllers.clear()
        idle()
        App.database.close()
    }
}

/**
 * Starts the activity that the given one asked for last, as Android would.
 */
fun <T : Activity> Activity.next(type: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertNotNull("no activity started", intent)
    check(intent.component?.className == type.name) { "started ${intent.component}, not $type" }
    return start(type, intent)
}

fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: listOf())

inline fun <reified T : View> Activity.all(): List<T> = views(window.decorView).filterIsInstance<T>()

/**
 * The texts of the TextViews the screen shows.
 */
fun Activity.texts(): List<String> = all<TextView>().filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }

fun Activity.click(text: String) {
    val view = all<TextView>().first { it.isShown && it.text.toString() == text }
    check(view.performClick()) { "$text took no click" }
    idle()
}

fun View.tap(x: Float, y: Float) {
    dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    idle()
}

/**
 * Saves a picture of the screen to target/screens/<name>.png (needs GraphicsMode NATIVE).
 */
fun Activity.snap(name: String) {
    val decor = window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

@Suppress("UNCHECKED_CAST")
private fun <T> KeyboardView.field(name: String) =
    KeyboardView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/**
 * Taps the key of value (0 is the clear key).
 */
fun KeyboardView.key(value: Int) {
    val rect = field<List<KeyItem>>("list").single { it.value == value }.rectF
    tap(rect.centerX(), rect.centerY())
}

fun KeyboardView.button(type: TypeButton) {
    val half = field<Float>("buttonSize") / 2
    val button = field<List<KeyButton>>("buttons").single { it.typeButton == type }
    tap(button.x + half, button.y + half)
}
