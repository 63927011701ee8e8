package sudoku.day.night.utils

import android.text.format.DateFormat
import java.util.Calendar
import java.util.Date

const val dMMMMyyyy = "d MMMM yyyy"
const val dMMMM = "d MMMM"

val currentYear = Calendar.getInstance().get(Calendar.YEAR)

fun dateToString(date: Long): String {
    val calendar: Calendar = Calendar.getInstance()
    val timeUnit: Date = Date().apply { time = date }
    // currentYear is read once, when this file is first used, and is not refreshed while the
    // process lives.
    calendar.time = timeUnit

    // Dates in the current year drop the year ("d MMMM"); any other year gets the full "d MMMM
    // yyyy".
    return DateFormat.format(
            if (calendar.get(Calendar.YEAR) == currentYear)
                dMMMM else dMMMMyyyy,
            calendar
    ).toString()
}
