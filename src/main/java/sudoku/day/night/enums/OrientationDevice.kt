/*
 * Orientation choices: follow the device, or lock to landscape or portrait.
 */
package sudoku.day.night.enums

enum class OrientationDevice {
    Auto,
    Landscape,
    Portrait
}
