/*
 * Shows a header with a back arrow above a scrolling column of HistoryCardView cards, one per
 * stored level in getAllList order. The column is rebuilt on each resume. Tapping a card opens its
 * level in GameActivity.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import sudoku.day.night.App
import sudoku.day.night.R
import sudoku.day.night.ui.views.HeaderView
import sudoku.day.night.ui.views.HistoryCardView

/**
 * Every saved level, newest first, as a card that continues or restarts it.
 */
class HistoryActivity : ParentActivity() {

    /**
     * The column inside the scroll view that onResume empties and refills.
     */
    private lateinit var listView: _LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verticalLayout {
            customView<HeaderView> {
                textResource = R.string.history
                leftIcon = R.drawable.ic_back
                onLeft { finish() }
            }.lparams(matchParent, wrapContent)

            scrollView {
                listView = verticalLayout {
                    padding = dip(12)
                }
            }.lparams(matchParent, matchParent, 1f)
        }
    }

    /**
     * Rebuilt on every resume, so a level played meanwhile shows its new state.
     */
    override fun onResume() {
        super.onResume()
        listView.removeAllViews()
        // A null list from the DAO leaves the column empty.
        App.database.levelDao().getAllList()?.forEach { level ->
            listView.customView<HistoryCardView> {
                setLevel(level)
                goTo {
                    // A finished level is reset first, so opening it plays it from the start
                    // instead of showing the solved grid.
                    if (level.isDone) App.gridRepo.restart(level)
                    startActivity<GameActivity>(GameActivity.levelId to level.id)
                }
            }
        }
    }
}
