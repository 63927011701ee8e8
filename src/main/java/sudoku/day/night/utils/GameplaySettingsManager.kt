/*
 * Exposes gameplay toggles and the counter position as properties backed by App.pref. Every read
 * and write goes to the stored preferences, and nothing is held in this object itself.
 */
package sudoku.day.night.utils

import sudoku.day.night.App
import sudoku.day.night.enums.CounterPosition

object GameplaySettingsManager {
    private const val prefTimerKey = "prefTimerKey"
    private const val prefIntersectionsKey = "prefIntersectionsKey"
    private const val prefLikeKey = "prefLikeKey"
    private const val prefErrorKey = "prefErrorKey"
    private const val prefCounterKey = "prefCounterKey"
    private const val prefCounterPositionKey = "prefCounterPositionKey"

    private val defaultCounterPosition: CounterPosition = CounterPosition.TopLeft

    /**
     * Every boolean toggle defaults to true when its key has never been written.
     */
    var timer: Boolean
        get() = App.pref.get(prefTimerKey, true)
        set(value) = App.pref.put(prefTimerKey, value)

    var intersections: Boolean
        get() = App.pref.get(prefIntersectionsKey, true)
        set(value) = App.pref.put(prefIntersectionsKey, value)

    var error: Boolean
        get() = App.pref.get(prefErrorKey, true)
        set(value) = App.pref.put(prefErrorKey, value)

    var like: Boolean
        get() = App.pref.get(prefLikeKey, true)
        set(value) = App.pref.put(prefLikeKey, value)

    var counter: Boolean
        get() = App.pref.get(prefCounterKey, true)
        set(value) = App.pref.put(prefCounterKey, value)

    /**
     * The position is stored as the enum name. If valueOf throws, for example for a name that
     * matches no CounterPosition constant, TopLeft is returned instead.
     */
    var counterPosition: CounterPosition
        get() = try {
            CounterPosition.valueOf(
                App.pref.get(
                    prefCounterPositionKey,
                    defaultCounterPosition.name
                )
            )
        } catch (e: Exception) {
            defaultCounterPosition
        }
        set(value) = App.pref.put(prefCounterPositionKey, value.name)
}
