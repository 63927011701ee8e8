/*
 * Drives the History and Statistics screens over three levels made by threeLevels. History must
 * show one card per level, each with one status icon and a Continue or Restart button, and these
 * buttons must open GameActivity with that level's id. Statistics must list a Total tab plus one
 * tab per difficulty, with counts and times that match the saved levels, and dashes when there are
 * none. Screens are reached by clicking visible text and then starting, with next, the activity
 * that the last screen asked for.
 */
package sudoku.day.night

import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import sudoku.day.night.dao.Level
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.ui.activities.GameActivity
import sudoku.day.night.ui.activities.HistoryActivity
import sudoku.day.night.ui.activities.MainActivity
import sudoku.day.night.ui.activities.StatisticsActivity
import sudoku.day.night.ui.views.HistoryCardView

class HistoryStatisticsTest : ScreenTest() {

    /** A new level, one in progress (70 s) and one done in 125 s. */
    private fun threeLevels(): List<Level> {
        val repo = App.gridRepo
        // This level is never saved after newLevel, yet History counts it among three cards, so
        // newLevel itself stores the level.
        val fresh = repo.newLevel(DifficultyLevel.Easy)
        val playing = repo.newLevel(DifficultyLevel.Pro).apply { time = 70 }
        repo.save(playing, repo.getCells(playing))
        val done = repo.newLevel(DifficultyLevel.Simplest).apply { time = 125; isDone = true }
        repo.save(done, repo.getCells(done))
        return listOf(fresh, playing, done)
    }

    @Test
    fun historyShowsACardPerLevelAndItsButtonOpensTheGame() {
        val (_, playing, done) = threeLevels()
        val main = start(MainActivity::class.java)
        main.click("History")
        val history = main.next(HistoryActivity::class.java)

        val cards = history.all<HistoryCardView>()
        assertEquals(3, cards.size)
        val texts = history.texts()
        listOf("Simplest", "Pro", "Easy").forEach { name -> assertEquals(1, texts.count { it == name }) }
        // A done level offers Restart and the other two offer Continue. The order follows the
        // cards, which run newest first: done, then Pro, then Easy.
        assertEquals(listOf("Restart", "Continue", "Continue"), texts.filter { it == "Restart" || it == "Continue" })
        // single() fails unless each card holds exactly one ImageView; createdFromResId tells
        // which drawable resource it shows.
        val statuses = cards.map { card -> views(card).filterIsInstance<ImageView>().single().drawable }
            .map { shadowOf(it).createdFromResId }
        // The icons also run newest first: done, in progress, then the fresh level.
        assertEquals(listOf(R.drawable.ic_done, R.drawable.ic_in_progress, R.drawable.ic_in_start), statuses)

        // click takes the first visible "Continue", which with newest first belongs to the Pro
        // level in progress.
        history.click("Continue")
        assertEquals(playing.id, history.next(GameActivity::class.java).intent.getIntExtra(GameActivity.levelId, 0))
        history.click("Restart")
        assertEquals(done.id, history.next(GameActivity::class.java).intent.getIntExtra(GameActivity.levelId, 0))
        // Restart clears isDone in the repository before the game opens.
        assertFalse(App.gridRepo.getLevel(done.id)!!.isDone)
    }

    @Test
    fun statisticsTotalsAgreeWithTheSavedLevels() {
        threeLevels()
        val main = start(MainActivity::class.java)
        main.click("Statistics")
        val statistics = main.next(StatisticsActivity::class.java)

        val tabs = statistics.all<TabLayout>().single()
        assertEquals(
            listOf("Total", "Simplest", "Easy", "Medium", "Hard", "Pro"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )
        // Only the text after the "Played" label is checked. Played counts all three levels,
        // including the fresh one. Only the done level counts as solved, so best and average time
        // are both its 125 s, shown as 2:05.
        val page = statistics.texts().dropWhile { it != "Played" }
        assertEquals(listOf("Played", "3", "Solved", "1", "Best time", "2:05", "Average time", "2:05"), page.take(8))
    }

    @Test
    fun emptyStatisticsShowDashes() {
        val page = start(StatisticsActivity::class.java).texts().dropWhile { it != "Played" }
        // With no levels every count is 0, and with nothing solved both times show "-".
        assertEquals(listOf("Played", "0", "Solved", "0", "Best time", "-", "Average time", "-"), page.take(8))
    }
}
