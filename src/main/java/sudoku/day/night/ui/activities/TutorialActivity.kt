/*
 * Shows a header with a back arrow above a scrolling column of three title and text pairs, for the
 * rules, drafts and help, all from string resources.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textResource
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import sudoku.day.night.R
import sudoku.day.night.ui.views.HeaderView
import sudoku.day.night.ui.views.tutorials.TutorialDescriptionView.Companion.tutorialDescriptionView
import sudoku.day.night.ui.views.tutorials.TutorialTitleView.Companion.tutorialTitleView

/**
 * How to play: the rule, drafts and help.
 */
class TutorialActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verticalLayout {
            customView<HeaderView> {
                // The header reuses the tutorial button's title from the settings list.
                textResource = R.string.settings_tutorial
                leftIcon = R.drawable.ic_back
                onLeft { finish() }
            }.lparams(matchParent, wrapContent)

            scrollView {
                verticalLayout {
                    // The bottom padding keeps the last description clear of the screen edge.
                    bottomPadding = dip(24)
                    // Pairs are shown in list order, each title directly above its description; a
                    // new section is one more pair here.
                    listOf(
                        R.string.tutorial_rules_title to R.string.tutorial_rules,
                        R.string.tutorial_drafts_title to R.string.tutorial_drafts,
                        R.string.tutorial_help_title to R.string.tutorial_help
                    ).forEach { (title, description) ->
                        tutorialTitleView { textResource = title }
                        tutorialDescriptionView { textResource = description }
                    }
                }
            }.lparams(matchParent, matchParent, 1f)
        }
    }
}
