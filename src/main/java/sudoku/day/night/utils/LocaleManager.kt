/*
 * Persists the chosen app language and returns a Context whose resources use it. setLocale takes
 * the stored code, or the device language when none is stored, saves it again and wraps the
 * context, also changing the JVM default locale.
 */
package sudoku.day.night.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import sudoku.day.night.App
import sudoku.day.night.enums.Language

object LocaleManager {
    private const val localePrefKey = "localePrefKey"

    fun setLocale(context: Context): Context {
        return setNewLocale(context, getLanguage())
    }

    fun setNewLocale(context: Context, language: Language): Context {
        App.pref.put(localePrefKey, language.code)
        return updateResources(context, language.code)
    }

    fun getLanguage(): Language {
        // Any code, stored or from the device, that matches no Language resolves to Language.En.
        return Language.values().firstOrNull {
            it.code == (
                    App.pref.get(localePrefKey) ?: Locale.getDefault().language
                    )
        } ?: Language.En
    }

    /**
     * createConfigurationContext returns a new context and leaves the one passed in unchanged, so
     * callers must use the returned context.
     */
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)

        return context.createConfigurationContext(configuration)
    }
}
