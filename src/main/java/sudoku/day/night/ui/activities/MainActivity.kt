/*
 * Builds the main menu screen in code with Anko: an icon and title block above a column of five
 * buttons that open other activities, with a banner ad pinned below the scrolling area. onCreate
 * builds the layout, can open difficulty selection at once when launched with the newGame extra,
 * and asks the Play store whether an immediate update is available. onResume plays an entrance
 * animation only while the shared isFirst flag is true. onBackPressed plays a reverse slide-out,
 * then finishes after a fixed delay and sets the flag again. The Resume button shows only when the
 * grid repository reports an accessible level.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

import sudoku.day.night.App
import sudoku.day.night.R
import sudoku.day.night.ui.views.BlancButton
import sudoku.day.night.utils.minScreenSize
import sudoku.day.night.utils.onGlobalLayout

class MainActivity: ParentActivity() {

    /**
     * These views are kept so onResume and onBackPressed can animate them. They are assigned
     * inside the layout builder in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var iconView: View
    private lateinit var titleView: View
    private lateinit var buttonResume: View
    private lateinit var buttonNewGame: View
    private lateinit var buttonStatistics: View
    private lateinit var buttonHistory: View
    private lateinit var buttonSettings: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.adLoad()
        // If the launch intent carries newGame set to true, the difficulty picker opens on top at
        // once. The menu is still built underneath, so pressing back returns here. A missing
        // bundle or missing key starts nothing, because getBoolean defaults to false.
        intent.extras?.let {
            if(it.getBoolean(newGame)) {
                startActivity<DifficultyActivity>()
            }
        }
        verticalLayout {
            nestedScrollView {
                verticalLayout {
                    verticalLayout {
                        gravity = Gravity.CENTER
                        // The icon's y position is read in onResume to work out the starting
                        // offset of the slide-in.
                        iconView = imageView(R.mipmap.ic_launcher).lparams(dip(72), dip(72))
                        titleView =  textView(R.string.app_name) {
                            textSize = 36f
                            textColorResource = R.color.cellStaticFontColor
                            typeface = ResourcesCompat.getFont(context, R.font.light)
                            alpha = 0.8f
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }.lparams(matchParent, matchParent, 2f) {
                        margin = dip(24)
                    }
                    nestedScrollView {
                        verticalLayout {
                            gravity = Gravity.CENTER_HORIZONTAL
                            verticalPadding = dip(12)
                            horizontalPadding = dip(72)
                            // With clipToPadding off, the buttons stay visible while they slide
                            // through the 72dp side padding.
                            clipToPadding = false

                            buttonResume = customView<BlancButton> {
                                textResource = R.string.resume
                                onClick { startActivity<GameActivity>() }
                            }.lparams(matchParent, wrapContent) {
                                margin = dip(6)
                            }
                            buttonNewGame = customView<BlancButton> {
                                textResource = R.string.new_game
                                onClick { startActivity<DifficultyActivity>() }
                            }.lparams(matchParent, wrapContent) {
                                margin = dip(6)
                            }
                            buttonStatistics = customView<BlancButton> {
                                textResource = R.string.statistics
                                onClick { startActivity<StatisticsActivity>() }
                            }.lparams(matchParent, wrapContent) {
                                margin = dip(6)
                            }
                            buttonHistory = customView<BlancButton> {
                                textResource = R.string.history
                                onClick { startActivity<HistoryActivity>() }
                            }.lparams(matchParent, wrapContent) {
                                margin = dip(6)
                            }
                            buttonSettings = customView<BlancButton> {
                                textResource = R.string.settings
                                onClick { startActivity<SettingsActivity>() }
                            }.lparams(matchParent, wrapContent) {
                                margin = dip(6)
                            }
                        }.lparams(minScreenSize(this), wrapContent) {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }.lparams(matchParent, matchParent, 1f)
                }
                // Stretches the inner column to the viewport's height when the content is short,
                // so the 2:1 weights have height to divide.
                fillViewport = true
            }.lparams(matchParent, matchParent, 1f)
            frameLayout {
                // Reserves the 50dp height of a standard banner, so the layout does not jump when
                // the ad arrives.
                minimumHeight = dip(50)
                customView<AdView> {
                    adSize = AdSize.BANNER
                    adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                    loadAd(AdRequest.Builder().build())
                }
            }.lparams(matchParent, wrapContent)
        }
        // Offer an immediate in-app update when the store reports one
        MainScope().launch {
            AppUpdateManagerFactory.create(this@MainActivity).apply {
                appUpdateInfo.addOnSuccessListener {
                    // Only a success listener is attached, so a failed query starts nothing. Both
                    // conditions must hold before the update flow starts.
                    if(it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                        startUpdateFlow(it, this@MainActivity, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isFirst lives in the companion object, so it is shared by every instance. The entrance
        // plays once and does not play again until a back press sets the flag again.
        if(isFirst) {
            isFirst = false
            // Slide the content from the screen middle up to its laid-out position
            find<View>(android.R.id.content).onGlobalLayout {
                // The content starts shifted so the icon sits near the middle of the screen. For
                // example, with a content height of 1600 and an icon y of 500, the shift is 300
                // px, which animates back to 0 over 300 ms.
                it.translationY = (it.height / 2 - iconView.y)
                it.animate().setDuration(300).translationY(0f).start()
            }
            listOf(
                buttonResume,
                buttonNewGame,
                buttonStatistics,
                buttonHistory,
                buttonSettings
            ).forEachIndexed { i, view ->
                view.translationX = 1500f
                // Each button starts 1500 px to the right. The start delays are 100, 150, 200, 250
                // and 300 ms, so the buttons arrive top to bottom.
                view.animate().setDuration(300).setStartDelay(i * 50L + 100L).translationX(0f).start()
            }
        }
        // This runs on every resume, so coming back from a game updates whether Resume is shown.
        buttonResume.visibility = if(App.gridRepo.accessibleLevel()) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        isFirst = true
        val list = listOf(
            buttonResume,
            buttonNewGame,
            buttonStatistics,
            buttonHistory,
            buttonSettings
        )
        // The list is reversed so Settings leaves first, with delays of 0 to 200 ms in 50 ms
        // steps.
        list.reversed().forEachIndexed { i, view ->
            view.translationX = 0f
            view.animate().setDuration(300).setStartDelay(i * 50L).translationX(1500f).start()
        }
        CoroutineScope(Dispatchers.Main).launch {
            // With five buttons the wait is 5 × 50 + 200 = 450 ms. The activity closes through
            // finish() instead of the default back handling.
            delay(list.size * 50L + 200L)
            finish()
            // Leaves the flag true, so the next MainActivity plays its entrance animation.
            isFirst = true
        }
    }

    companion object {

        /**
         * This is the intent extra key read in onCreate. Callers put true under it to go straight
         * to difficulty selection.
         */
        const val newGame = "newGame"
        /**
         * Exposes the flag to Java as a plain static field rather than through accessors.
         */
        @JvmField
        var isFirst = true
    }
}
