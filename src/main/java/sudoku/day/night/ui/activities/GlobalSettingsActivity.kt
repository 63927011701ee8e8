/*
 * Builds the settings screen in code with the Anko layout DSL: a header with a back button, a
 * scrolling column with an orientation toggle and two checkbox rows, and a banner ad pinned to the
 * bottom over that column. Each control reads its starting value from a manager object when the
 * screen is built. On a change, it writes the new value back and calls a ParentActivity helper
 * (changeOrientation or setKeepScreenFlag), which applies the setting to every open
 * ParentActivity, not just this one.
 */
package sudoku.day.night.ui.activities

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import org.jetbrains.anko.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import sudoku.day.night.R
import sudoku.day.night.enums.OrientationDevice
import sudoku.day.night.ui.views.CheckBoxView
import sudoku.day.night.ui.views.HeaderView
import sudoku.day.night.utils.KeepScreenManager
import sudoku.day.night.utils.ScreenOrientationManager
import sudoku.day.night.utils.VibrationManager
import sudoku.day.night.utils.scale
import sudoku.day.night.utils.setScale

class GlobalSettingsActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        frameLayout {
            verticalLayout {
                customView<HeaderView> {
                    textResource = R.string.settings
                    leftIcon = R.drawable.ic_back
                    onLeft {
                        // ParentActivity overrides onBackPressed to simply finish this activity.
                        onBackPressed()
                    }
                }.lparams(matchParent, wrapContent)

                scrollView {
                    // With clipToPadding off, the content can draw into the 100dp bottom padding
                    // set below, so the last rows can scroll up clear of the banner ad that
                    // overlaps the list.
                    clipToPadding = false
                    verticalLayout {
                        verticalLayout {
                            gravity = Gravity.CENTER_HORIZONTAL
                            verticalPadding = dip(24)
                            horizontalPadding = dip(12)
                            imageView {
                                val isTablet = resources.getBoolean(R.bool.isTablet)
                                // The icon is shown only when the isTablet resource is true;
                                // otherwise it is GONE and takes no space, but the orientation
                                // title and description below still appear.
                                visibility = if (isTablet) View.VISIBLE else View.GONE
                                // SRC_IN replaces the icon's colours with the static cell font
                                // colour while keeping its shape.
                                setColorFilter(ContextCompat.getColor(context, R.color.cellStaticFontColor),
                                        PorterDuff.Mode.SRC_IN)
                                // The icon shows the stored orientation; the when covers Auto,
                                // Landscape and Portrait with no else branch.
                                imageResource = when (ScreenOrientationManager.getScreenOrientation()) {
                                    OrientationDevice.Auto -> R.drawable.ic_orientation_auto
                                    OrientationDevice.Landscape -> R.drawable.ic_orientation_landscape
                                    OrientationDevice.Portrait -> R.drawable.ic_orientation_portrait
                                }
                                onClick {
                                    // changeOrientation switches the stored orientation and
                                    // reapplies it to every open activity, so the icon is read
                                    // again only after this call returns.
                                    changeOrientation()
                                    imageResource = when (ScreenOrientationManager.getScreenOrientation()) {
                                        OrientationDevice.Auto -> R.drawable.ic_orientation_auto
                                        OrientationDevice.Landscape -> R.drawable.ic_orientation_landscape
                                        OrientationDevice.Portrait -> R.drawable.ic_orientation_portrait
                                    }
                                    // Tap feedback: the icon jumps to 80% size, then animates back
                                    // to full size over 100 ms.
                                    setScale(0.8f)
                                    animate().scale(1f).setDuration(100).start()
                                    // Ignore repeated taps for a short while
                                    isEnabled = false
                                    // Taps are ignored for 300 ms, which is longer than the 100 ms
                                    // bounce animation.
                                    postDelayed({
                                        isEnabled = true
                                    }, 300)
                                }
                            }.lparams(dip(60), dip(60))

                            textView {
                                textResource = R.string.orientation
                                textSize = 20f
                                typeface = Typeface.DEFAULT_BOLD
                                textColorResource = R.color.cellStaticFontColor
                                gravity = Gravity.CENTER_HORIZONTAL
                                verticalPadding = dip(12)
                            }

                            textView {
                                textResource = R.string.orientation_description
                                textSize = 16f
                                typeface = Typeface.DEFAULT
                                textColorResource = R.color.cellStaticFontColor
                                gravity = Gravity.CENTER_HORIZONTAL
                            }
                        }.lparams(matchParent, wrapContent)

                        customView<CheckBoxView> {
                            setInfo(R.string.vibration, R.string.vibration_description)
                            // The checkbox starts from the stored vibration flag.
                            isCheck = VibrationManager.isVibes
                            onCheck {
                                VibrationManager.isVibes = it
                                // The new flag is stored before VibrationManager.run is called
                                // with the context and 100.
                                VibrationManager.run(context, 100)
                            }
                        }.lparams(matchParent, wrapContent)
                        customView<CheckBoxView> {
                            setInfo(R.string.display, R.string.display_description)
                            isCheck = KeepScreenManager.isKeep
                            onCheck {
                                KeepScreenManager.isKeep = it
                                // setKeepScreenFlag reapplies the keep-screen setting to every
                                // open ParentActivity, not only this screen.
                                setKeepScreenFlag()
                            }
                        }.lparams(matchParent, wrapContent)
                    }.lparams(matchParent, wrapContent) {
                        verticalMargin = dip(6)
                    }
                    bottomPadding = dip(100)
                }.lparams(matchParent, matchParent)
            }.lparams(matchParent, matchParent)

            // This is the second child of the outer frame, so it is drawn on top of the scrolling
            // list; the BOTTOM gravity below keeps it at the screen's lower edge.
            frameLayout {
                customView<AdView> {
                    adSize = AdSize.BANNER
                    adUnitId = "ca-app-pub-0000000000000000/0000000000"
                    // A default ad request is built and loaded as soon as the view is created.
                    loadAd(AdRequest.Builder().build())
                }
            }.lparams(matchParent, wrapContent) {
                gravity = Gravity.BOTTOM
            }
        }
    }
}
