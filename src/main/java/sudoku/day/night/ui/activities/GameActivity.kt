/*
 * Loads a level from GridRepo, builds a timer, the grid and the keyboard, and wires them together.
 * Selecting a cell tells the keyboard the cell's value and drafts, and keys write values or drafts
 * into the grid. Every grid change saves the level with the timer's time. Completing the grid
 * marks the level done, saves it and returns to MainActivity with the newGame extra. The timer
 * runs only between onResume and onPause, and onPause saves again.
 */
package sudoku.day.night.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import org.jetbrains.anko.customView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.verticalLayout
import sudoku.day.night.App
import sudoku.day.night.R
import sudoku.day.night.dao.Level
import sudoku.day.night.enums.TypeButton
import sudoku.day.night.ui.views.BaseLayout
import sudoku.day.night.ui.views.GridView
import sudoku.day.night.ui.views.KeyboardView
import sudoku.day.night.ui.views.TimerView
import sudoku.day.night.utils.GameplaySettingsManager
import sudoku.day.night.utils.shareGrid

/**
 * Plays the level whose id it is given, or, given none, the level to resume.
 */
class GameActivity : ParentActivity() {

    private lateinit var level: Level
    private lateinit var timerView: TimerView
    private lateinit var gridView: GridView
    private lateinit var keyboardView: KeyboardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is both the default for a missing extra and the signal to resume the last unfinished
        // level.
        val id = intent.getIntExtra(levelId, 0)
        // If no level is found, the activity finishes here and the rest of onCreate never runs.
        level = (if (id == 0) App.gridRepo.lastLevel() else App.gridRepo.getLevel(id)) ?: return finish()

        customView<BaseLayout> {
            gravity = Gravity.CENTER
            // BaseLayout turns itself in onSizeChanged, too late for the first layout pass.
            orientation = resources.displayMetrics.run { if (widthPixels > heightPixels) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL }
            verticalLayout {
                gravity = Gravity.CENTER
                timerView = customView<TimerView> {
                    textSize = 18f
                    gravity = Gravity.CENTER_HORIZONTAL
                    textColorResource = R.color.cellStaticFontColor
                    visibility = if (GameplaySettingsManager.timer) View.VISIBLE else View.GONE
                }
                gridView = customView<GridView> {
                    setLetters(level.letters!!)
                    // The keyboard gets the cell's value followed by its shown draft values, or an
                    // empty list when nothing is selected.
                    onSelectCell { cell ->
                        keyboardView.setSelected(
                            cell?.let { listOf(it.value) + it.drafts.filter { draft -> draft.isShow }.map { draft -> draft.value } }
                                ?: listOf()
                        )
                    }
                    // Each grid change writes the whole level to the database.
                    onChange { save() }
                    onComplete { complete() }
                }
            }
            // Built after gridView so that setCells can hand it the grid's cells.
            keyboardView = customView<KeyboardView> {
                setLetters(level.letters!!)
                setCells(gridView.getCells())
                // Key 0 clears the selected cell in both modes; any other key sets a value here,
                // or a draft in the next line.
                onValue { if (it == 0) gridView.clearItemValue() else gridView.setItemValue(it) }
                onDraft { if (it == 0) gridView.clearItemValue() else gridView.setDraftValue(it) }
                onButtonClick { onButton(it) }
            }
        }
        show()
    }

    /**
     * Reloads the cells, help count and time from the level; used at creation and after Restart.
     */
    private fun show() {
        gridView.setCells(App.gridRepo.getCells(level))
        keyboardView.helpCount = level.helpCount
        timerView.setTime(level.time)
    }

    private fun onButton(type: TypeButton) {
        when (type) {
            TypeButton.Back -> finish()
            // restart stores the cleared level first, so show() reads back the grid as made.
            TypeButton.Restart -> {
                App.gridRepo.restart(level)
                show()
            }
            TypeButton.Share -> shareGrid(level.grid!!)
            TypeButton.Help -> help()
            TypeButton.Draft -> keyboardView.isDraft = !keyboardView.isDraft
            else -> {}
        }
    }

    /**
     * Spends one of the level's helps; with none left, a loaded interstitial pays for one.
     */
    private fun help() {
        if (level.helpCount > 0) {
            // Only the in-memory level changes here; the new count reaches the database on the
            // next save().
            level.helpCount--
            keyboardView.helpCount = level.helpCount
            gridView.setHelp()
        } else App.mInterstitialAd?.let {
            it.show(this)
            gridView.setHelp()
            // The ad is spent, so the keyboard drops its ad state and App starts loading another.
            keyboardView.isAdLoad = false
            App.instance.adLoad()
        }
    }

    private fun save() {
        level.time = timerView.getTime()
        App.gridRepo.save(level, gridView.getCells())
    }

    private fun complete() {
        // Only the first completion saves and navigates.
        if (level.isDone) return
        level.isDone = true
        save()
        // CLEAR_TOP removes the activities above MainActivity in the task, and the extra asks it
        // for a new game.
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra(MainActivity.newGame, true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on each resume, since an ad may have loaded while the game was hidden.
        keyboardView.isAdLoad = App.mInterstitialAd != null
        // The timer restarts from the level's stored time.
        timerView.setTime(level.time)
        timerView.start()
    }

    override fun onPause() {
        super.onPause()
        // The timer stops before save() reads it, so the saved time is the time at the pause.
        timerView.stop()
        save()
    }

    companion object {
        /**
         * Key of the Int extra naming the level to play.
         */
        const val levelId = "levelId"
    }
}
