/*
 * Returns nine distinct uppercase letters by shuffling a 26-letter string and keeping its first
 * nine characters.
 */
package sudoku.day.night.utils

object LettersBuilder {
    private const val letters = "abcdefghjiklmnopqrstuvwxyz"

    fun getRandomLetters(): String {
        return letters
                .shuffled()
                .substring(startIndex = 0, endIndex = 9)
                .uppercase()
    }

    private fun String.shuffled(): String = String(toList().shuffled().toCharArray())
}
