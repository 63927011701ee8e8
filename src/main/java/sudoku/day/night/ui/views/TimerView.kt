/*
 * Shows elapsed play time, counted from SystemClock.elapsedRealtime so the count does not depend
 * on how often the task runs. A background Timer recomputes the seconds once per second, and
 * updateText posts the new text to the UI thread. stop replaces the cancelled Timer, because a
 * cancelled Timer cannot schedule again, which lets start be called afterwards.
 */
package sudoku.day.night.ui.views

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.runOnUiThread
import sudoku.day.night.R

class TimerView(
        context: Context,
        attrs: AttributeSet? = null
) : TextView(context, attrs) {

    private var time: Long = 0
    private var timer: Timer = Timer()
    private var startRealtime: Long = SystemClock.elapsedRealtime()

    fun setTime(time: Long) {
        this.time = time
        updateText()
        // Moves the start point back so counting resumes: time = 90 sets it 90000 ms before now,
        // and the next tick shows 1:30.
        startRealtime = SystemClock.elapsedRealtime() - time * 1000
    }

    fun start() {
        timer.scheduleAtFixedRate(MyTimerTask(), 0, 1000)
    }

    fun stop() {
        timer.cancel()
        timer = Timer()
    }

    fun getTime(): Long {
        return time
    }

    inner class MyTimerTask : TimerTask() {
        override fun run() {
            time = (SystemClock.elapsedRealtime() - startRealtime) / 1000
            updateText()
        }
    }

    // If one minute has passed, we switch to the view with minutes
    private fun updateText() {
        // For example, 125 seconds becomes minute 2, second 5, using the minutes template.
        val second = time % 60
        val minute = time / 60

        context.runOnUiThread {
            text = if (minute == 0L) {
                String.format(context.getString(R.string.time_template_seconds), second)
            } else String.format(context.getString(R.string.time_template_minutes_seconds), minute, second)
        }
    }
}
