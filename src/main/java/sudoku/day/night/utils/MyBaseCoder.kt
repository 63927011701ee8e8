/*
 * Shortens a string of digits by swapping runs of zeros and digit pairs that contain a zero for
 * single letters, and restores it with the reverse swaps. Both directions walk the same ordered
 * table.
 */
package sudoku.day.night.utils

object MyBaseCoder {

    // Substitutions applied in order: longer zero runs first, then digit pairs containing a zero
    private fun getCodes() = mapOf(
        "000000000" to "a",
        "00000000" to "b",
        "0000000" to "c",
        "000000" to "d",
        "00000" to "e",
        "0000" to "f",
        "000" to "g",
        "00" to "h",
        "01" to "i",
        "10" to "j",
        "02" to "k",
        "20" to "l",
        "03" to "m",
        "30" to "n",
        "04" to "o",
        "40" to "p",
        "05" to "q",
        "50" to "r",
        "06" to "s",
        "60" to "t",
        "07" to "u",
        "70" to "v",
        "08" to "w",
        "80" to "x",
        "09" to "y",
        "90" to "z"
    )

    /**
     * The map keeps insertion order, so longer zero runs are replaced first and become one letter.
     * For example, "1000020" becomes "1f20" after the "0000" step, then "1fl" after the "20" step.
     */
    fun encode(str: String): String {
        var current = str
        for ((from, to) in getCodes()) {
            current = current.replace(from, to)
        }
        return current
    }

    /**
     * Each letter is expanded back in table order, so "1fl" becomes "10000l" and then "1000020".
     */
    fun decode(str: String): String {
        var current = str
        for ((from, to) in getCodes()) {
            current = current.replace(to, from)
        }
        return current
    }
}
