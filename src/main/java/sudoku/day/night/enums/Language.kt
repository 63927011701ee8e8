/*
 * Supported interface languages, each pairing a display name with its two-letter ISO 639-1 code,
 * such as "de" for Deutsch.
 */
package sudoku.day.night.enums

enum class Language(val title: String, val code: String) {
    En("English", "en"),
    De("Deutsch", "de"),
    It("Italiano", "it"),
    Fr("Français", "fr"),
    Es("Español", "es"),
    Pt("Português", "pt"),
    Ru("Русский", "ru"),
    Uk("Українська", "uk"),
    Be("Беларуская", "be"),
    Pl("Polskie", "pl"),
    Zh("中国人", "zh"),
    Ja("日本", "ja")
}
