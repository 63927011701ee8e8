/*
 * Difficulty tiers whose count falls from 35 for Simplest to 15 for Pro.
 */
package sudoku.day.night.enums

enum class DifficultyLevel(val count: Int) {
    Simplest(35),
    Easy(30),
    Medium(25),
    Hard(20),
    Pro(15)
}
