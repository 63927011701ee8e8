/*
 * Builds the settings screen: a night mode checkbox, then a column of buttons. They open other
 * settings screens, the tutorial, a language chooser, a bug report mail or the store page. The
 * language dialog lists every Language by title and passes the chosen one to changeLocale.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textResource
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import sudoku.day.night.R
import sudoku.day.night.enums.Language
import sudoku.day.night.ui.views.BlancButton
import sudoku.day.night.ui.views.CheckBoxView
import sudoku.day.night.ui.views.HeaderView
import sudoku.day.night.utils.NightModeManager
import sudoku.day.night.utils.openStore
import sudoku.day.night.utils.sendMail

class SettingsActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verticalLayout {
            customView<HeaderView> {
                textResource = R.string.settings
                leftIcon = R.drawable.ic_back
                onLeft { finish() }
            }.lparams(matchParent, wrapContent)

            scrollView {
                verticalLayout {
                    gravity = Gravity.CENTER_HORIZONTAL
                    verticalPadding = dip(12)
                    horizontalPadding = dip(48)

                    customView<CheckBoxView> {
                        setInfo(R.string.night_mode, R.string.night_mode_description)
                        // The box starts from the current night mode, and changing it goes through
                        // changeNightMode.
                        isCheck = NightModeManager.isNightMode()
                        onCheck { changeNightMode(it) }
                    }.lparams(matchParent, wrapContent)

                    // mapOf keeps insertion order, so the buttons appear as written; a repeated
                    // title would keep a single button with the last action.
                    mapOf<Int, () -> Unit>(
                        R.string.settings_gameplay to { startActivity<GameplaySettingsActivity>() },
                        R.string.settings_device to { startActivity<GlobalSettingsActivity>() },
                        R.string.settings_language to { chooseLanguage() },
                        R.string.settings_tutorial to { startActivity<TutorialActivity>() },
                        R.string.settings_bug_report to { sendMail() },
                        R.string.settings_rate to { openStore(packageName) }
                    ).forEach { (title, action) ->
                        customView<BlancButton> {
                            textResource = title
                            onClick { action() }
                        }.lparams(matchParent, wrapContent) {
                            margin = dip(6)
                        }
                    }
                }
            }.lparams(matchParent, matchParent, 1f)
        }
    }

    private fun chooseLanguage() {
        // The items follow Language.values() order, so which indexes straight back into that
        // array.
        AlertDialog.Builder(this)
            .setTitle(R.string.settings_language)
            .setItems(Language.values().map { it.title }.toTypedArray()) { _, which ->
                changeLocale(Language.values()[which])
            }
            .show()
    }
}
