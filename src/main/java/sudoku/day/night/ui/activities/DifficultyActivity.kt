/*
 * Shows a header with a back arrow above one button per DifficultyLevel. A tap generates and
 * inserts a level of that difficulty, opens GameActivity on its id and closes this screen.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import android.view.Gravity
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import sudoku.day.night.App
import sudoku.day.night.R
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.ui.views.BlancButton
import sudoku.day.night.ui.views.HeaderView
import sudoku.day.night.ui.views.MainLayout
import sudoku.day.night.utils.getDifficultyLevelName

/**
 * Picks the difficulty of a new level, then opens it.
 */
class DifficultyActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customView<MainLayout> {
            verticalLayout {
                customView<HeaderView> {
                    textResource = R.string.new_game
                    leftIcon = R.drawable.ic_back
                    onLeft { finish() }
                }.lparams(matchParent, wrapContent)

                verticalLayout {
                    gravity = Gravity.CENTER
                    // The wide side padding narrows the buttons to a centred column.
                    horizontalPadding = dip(72)
                    // Buttons follow the enum's declaration order, labelled by
                    // getDifficultyLevelName.
                    DifficultyLevel.values().forEach { difficultyLevel ->
                        customView<BlancButton> {
                            text = getDifficultyLevelName(difficultyLevel)
                            onClick {
                                // The grid is built and stored during the click, so GameActivity
                                // can load it by id.
                                val level = App.gridRepo.newLevel(difficultyLevel)
                                startActivity<GameActivity>(GameActivity.levelId to level.id)
                                // Finishing takes this screen off the back stack, so leaving the
                                // game does not land on the difficulty choice again.
                                finish()
                            }
                        }.lparams(matchParent, wrapContent) {
                            margin = dip(6)
                        }
                    }
                }.lparams(matchParent, matchParent)
            }
        }
    }
}
