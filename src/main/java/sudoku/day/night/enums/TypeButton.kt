/*
 * Kinds of action buttons, from navigation and restart to drafts, clearing, help and sharing.
 */
package sudoku.day.night.enums

enum class TypeButton {
    Back,
    Restart,
    Draft,
    Clear,
    Help,
    Share
}
