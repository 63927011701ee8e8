/*
 * Eight positions around a box: top, middle and bottom rows.
 */
package sudoku.day.night.enums

enum class CounterPosition {
    TopLeft,
    TopCenter,
    TopRight,
    MiddleLeft,
    MiddleRight,
    BottomLeft,
    BottomCenter,
    BottomRight
}
