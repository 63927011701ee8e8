/*
 * Decodes a grid from the link's last path segment and, if GridRepo.isGrid accepts it, previews it
 * with random letters. Play stores it as a new "Shared" level and opens GameActivity on that
 * level's id.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import org.jetbrains.anko.customView
import org.jetbrains.anko.startActivity
import sudoku.day.night.App
import sudoku.day.night.dao.Level
import sudoku.day.night.ui.views.MainLayout
import sudoku.day.night.ui.views.deep.PlayDeepLink
import sudoku.day.night.utils.LettersBuilder
import sudoku.day.night.utils.MyBaseCoder

/**
 * Opens a shared grid link: shows the grid, and Play makes a "Shared" level of it.
 */
class DeepLinkActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val grid = MyBaseCoder.decode(intent.data?.lastPathSegment ?: "")
        // Anything but 162 digits closes the activity before any view is built.
        if (!App.gridRepo.isGrid(grid)) return finish()
        val letters = LettersBuilder.getRandomLetters()

        customView<MainLayout> {
            customView<PlayDeepLink> {
                setLetters(letters)
                // A throwaway Level with no data makes getCells show only the givens; it is never
                // inserted.
                setCells(App.gridRepo.getCells(Level().apply { this.grid = grid }))
                onPlay {
                    // Uses the same letters as the preview, so the stored level looks like what
                    // was shown.
                    val level = App.gridRepo.newLevel("Shared", grid, letters)
                    startActivity<GameActivity>(GameActivity.levelId to level.id)
                    finish()
                }
            }
        }
    }
}
