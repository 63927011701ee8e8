/*
 * Builds the gameplay settings screen in code with the Anko DSL: a header with a back action, a
 * scrolling column of check boxes, and a banner ad. Each check box starts from a
 * GameplaySettingsManager value and writes its new state back there, so the manager is the shared
 * state between this screen and the code that reads these settings. The ad lives in its own frame
 * laid over the bottom of the content, not stacked below it.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import android.view.Gravity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

import sudoku.day.night.R
import sudoku.day.night.ui.views.CheckBoxView
import sudoku.day.night.ui.views.CountPositionView
import sudoku.day.night.ui.views.HeaderView
import sudoku.day.night.utils.GameplaySettingsManager

class GameplaySettingsActivity : ParentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    frameLayout {
      verticalLayout {
        customView<HeaderView> {
          textResource = R.string.settings
          leftIcon = R.drawable.ic_back
          // Closes this activity, going back to whichever screen started it.
          onLeft { finish() }
        }.lparams(width = matchParent, height = wrapContent)

        scrollView {
          verticalLayout {
            bottomPadding = dip(24)

            customView<CheckBoxView> {
              setInfo(R.string.timer, R.string.timer_description)
              // The stored value is applied before onCheck is registered, so the starting state is
              // set before any change handler exists; the same order is used in each check box
              // below.
              isCheck = GameplaySettingsManager.timer
              onCheck { GameplaySettingsManager.timer = it }
            }.lparams(width = matchParent, height = wrapContent)

            customView<CheckBoxView> {
              setInfo(R.string.intersections, R.string.intersections_description)
              isCheck = GameplaySettingsManager.intersections
              onCheck { GameplaySettingsManager.intersections = it }
            }.lparams(width = matchParent, height = wrapContent)

            customView<CheckBoxView> {
              setInfo(R.string.like, R.string.like_description)
              isCheck = GameplaySettingsManager.like
              onCheck { GameplaySettingsManager.like = it }
            }.lparams(width = matchParent, height = wrapContent)

            customView<CheckBoxView> {
              setInfo(R.string.error, R.string.error_description)
              isCheck = GameplaySettingsManager.error
              onCheck { GameplaySettingsManager.error = it }
            }.lparams(width = matchParent, height = wrapContent)

            customView<CheckBoxView> {
              setInfo(R.string.counter, R.string.counter_description)
              isCheck = GameplaySettingsManager.counter
              onCheck { GameplaySettingsManager.counter = it }
            }.lparams(width = matchParent, height = wrapContent)

            verticalLayout {
              // Wrapped in a full-width vertical layout so that CENTER_HORIZONTAL can centre this
              // wrap-content view across the screen.
              customView<CountPositionView> { }.lparams {
                width = wrapContent
                height = wrapContent
                gravity = Gravity.CENTER_HORIZONTAL
              }
            }.lparams(width = matchParent, height = wrapContent)
          }.lparams(width = matchParent, height = wrapContent) {
            verticalMargin = dip(6)
          }
          // The ad frame overlaps this scroll view because both are children of the outer
          // frameLayout. The 100dp bottom padding lets the last rows scroll above the banner, and
          // clipToPadding false keeps rows drawn while they pass through that padding.
          bottomPadding = dip(100)
          clipToPadding = false
        }.lparams(width = matchParent, height = matchParent) {
          // With weight 1, the scroll view takes the height the header leaves free.
          weight = 1f
        }
      }.lparams(width = matchParent, height = matchParent)

      frameLayout {
        customView<AdView> {
          adSize = AdSize.BANNER
          adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
          // A new ad request is sent each time the activity is created.
          loadAd(AdRequest.Builder().build())
        }
      }.lparams(matchParent, wrapContent) {
        gravity = Gravity.BOTTOM
      }
    }
  }
}
