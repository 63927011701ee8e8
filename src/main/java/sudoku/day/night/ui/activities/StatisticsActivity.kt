/*
 * Shows the player's saved level records as a tabbed statistics screen with a banner ad below it.
 * The records are read once when the activity is constructed, then split into a total group and
 * one group per difficulty. Each group becomes a page of the pager. A mediator keeps the tab strip
 * and the pager in step, taking each tab's title from the same group list.
 */
package sudoku.day.night.ui.activities

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

import sudoku.day.night.App
import sudoku.day.night.R
import sudoku.day.night.enums.DifficultyLevel
import sudoku.day.night.ui.adapters.StatisticsAdapter
import sudoku.day.night.ui.adapters.StatisticsAdapter.Item
import sudoku.day.night.ui.views.HeaderView
import sudoku.day.night.utils.getDifficultyLevelName

class StatisticsActivity : ParentActivity() {

    /**
     * Both views are assigned inside the layout block in onCreate, which must run before the
     * adapter and mediator lines use them.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    /**
     * Field initializers run when the activity is constructed, before onCreate, so the database
     * must already be available by then.
     */
    private val levelDao = App.database.levelDao()
    /**
     * A null result becomes an empty list, so every tab still gets a page, just with no records.
     */
    private val list = levelDao.getAllList() ?: listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The inner layout takes weight 1 so the pager fills the height left above the banner,
        // which only wraps its content.
        verticalLayout {
            verticalLayout {
                customView<HeaderView> {
                    textResource = R.string.statistics
                    leftIcon = R.drawable.ic_back
                    onLeft { onBackPressed() }
                }.lparams(matchParent, wrapContent)

                verticalLayout {
                    tabLayout = customView<TabLayout> {
                        horizontalPadding = dip(12)
                        clipToPadding = false
                        tabMode = TabLayout.MODE_AUTO
                        tabGravity = TabLayout.GRAVITY_FILL

                        // The first colour is for unselected tabs and the second for the selected
                        // one, which matches the indicator colour below.
                        setTabTextColors(
                            ContextCompat.getColor(this.context, R.color.cellStaticFontColor),
                            ContextCompat.getColor(this.context, R.color.cellFieldFontColor)
                        )

                        setSelectedTabIndicatorColor(
                            ContextCompat.getColor(this.context, R.color.cellFieldFontColor)
                        )
                    }.lparams(matchParent, wrapContent)

                    viewPager2 = customView<ViewPager2> {
                        // The first child is the pager's internal list; turn off its overscroll effect
                        getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
                    }.lparams(matchParent, matchParent)
                }.lparams(matchParent, matchParent, 1f)
            }.lparams(matchParent, matchParent, 1f)

            frameLayout {
                customView<AdView> {
                    adSize = AdSize.BANNER
                    adUnitId = "ca-app-pub-0000000000000000/0000000000"
                    loadAd(
                        AdRequest.Builder().build()
                    )
                }
            }.lparams(matchParent, wrapContent)
        }

        // The list order fixes the tab order: total at position 0, then the five levels. A record
        // whose difficulty is "Easy" appears in both tab 0 and tab 2. A record whose difficulty
        // matches none of the five names is counted only in the total.
        val items = listOf(
            Item(
                getString(R.string.statistics_total_title),
                list
            ),
            Item(
                getDifficultyLevelName(DifficultyLevel.Simplest),
                list.filter { it.difficulty == DifficultyLevel.Simplest.name }
            ),
            Item(
                getDifficultyLevelName(DifficultyLevel.Easy),
                list.filter { it.difficulty == DifficultyLevel.Easy.name }
            ),
            Item(
                getDifficultyLevelName(DifficultyLevel.Medium),
                list.filter { it.difficulty == DifficultyLevel.Medium.name }
            ),
            Item(
                getDifficultyLevelName(DifficultyLevel.Hard),
                list.filter { it.difficulty == DifficultyLevel.Hard.name }
            ),
            Item(
                getDifficultyLevelName(DifficultyLevel.Pro),
                list.filter { it.difficulty == DifficultyLevel.Pro.name }
            )
        )

        // The adapter must be set before attach(), because the mediator fails if the pager has no
        // adapter.
        viewPager2.adapter = StatisticsAdapter(items)

        // The mediator creates one tab per adapter item and labels it from the group at the same
        // position.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = items[position].title
        }.attach()
    }
}
