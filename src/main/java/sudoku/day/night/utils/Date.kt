/*
 * Formats timestamps and durations for display: dateToString omits the year for dates in the
 * current year, and getTime fills localized templates.
 */
package sudoku.day.night.utils

import android.content.Context
import android.text.format.DateFormat
import sudoku.day.night.R
import java.util.Calendar
import java.util.Date

const val dMMMMyyyy = "d MMMM yyyy"
const val dMMMM = "d MMMM"

/**
 * Computed once when the file is first loaded, so it stays fixed for the life of the process.
 */
val currentYear = Calendar.getInstance().get(Calendar.YEAR)

fun dateToString(date: Long): String {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = Date(date)

    return DateFormat.format(
            if (calendar.get(Calendar.YEAR) == currentYear)
                dMMMM else dMMMMyyyy,
            calendar
    ).toString()
}

fun Context.getTime(time: Long): String {
    val second = time % 60
    // Minutes are not capped at 59; for example, 3725 seconds gives minute 62 and second 5.
    val minute = time / 60
    return if (minute == 0L) {
        String.format(getString(R.string.time_template_seconds_full), second)
    } else {
        String.format(getString(R.string.time_template_minutes_seconds), minute, second)
    }
}
