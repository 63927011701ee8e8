/*
 * Wraps one private SharedPreferences file named "prefs" with typed get and put overloads, chosen
 * by the type of the default or the value.
 */
package sudoku.day.night.utils

import android.content.Context
import android.content.SharedPreferences

class Preferences(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * Reading a key with a getter of a different type than it was stored with throws
     * ClassCastException.
     */
    operator fun get(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
    operator fun get(key: String, defaultValue: Float): Float = preferences.getFloat(key, defaultValue)
    operator fun get(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
    operator fun get(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)
    /**
     * Falls back to the default if the stored string comes back null.
     */
    operator fun get(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue
    /**
     * Returns null when the key is absent.
     */
    operator fun get(key: String): String? = preferences.getString(key, null)

    /**
     * Each put commits its own edit with apply, which writes to disk in the background without
     * blocking.
     */
    fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    fun put(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()
    fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
    fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
    fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()
}
