/*
 * Sets up process-wide state when the app starts and manages a single interstitial ad. Preferences
 * are created in attachBaseContext, and the Room database, app instance and grid repository are
 * created in onCreate. All of these are exposed through the companion object so other code can
 * reach them statically. adLoad starts an ad request. The load callback stores the ad in
 * mInterstitialAd and attaches the full-screen callback, and both a failed load and a shown ad
 * reset it to null.
 */
package sudoku.day.night

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import sudoku.day.night.dao.AppDatabase
import sudoku.day.night.repos.GridRepo
import sudoku.day.night.utils.LocaleManager
import sudoku.day.night.utils.Preferences

class App : MultiDexApplication() {

    companion object {
        /**
         * Holds at most one loaded ad; null means none is ready, whether before loading, after a
         * failed load or after the ad was shown.
         */
        var mInterstitialAd: InterstitialAd? = null

        lateinit var instance: App

        lateinit var database: AppDatabase

        lateinit var gridRepo: GridRepo

        lateinit var pref: Preferences
    }

    private val adRequest = AdRequest.Builder().build()

    protected override fun attachBaseContext(base: Context) {
        // Assigned before the super call, so pref is set before onCreate or any later code runs.
        pref = Preferences(base)
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // allowMainThreadQueries lets queries run on the UI thread instead of Room rejecting them.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "database").allowMainThreadQueries().build()
        gridRepo = GridRepo()
    }

    fun adLoad() {
        // Only requests an ad; the result arrives later in adLoadCallback. Nothing here reloads
        // after a show, so callers must call this again.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, adLoadCallback)
    }

    val fullScreenCallback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            Log.d("adRequest", "onAdDismissedFullScreenContent")
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("adRequest", "onAdFailedToShowFullScreenContent")
        }

        override fun onAdShowedFullScreenContent() {
            Log.d("adRequest", "onAdShowedFullScreenContent")
            // Cleared on show so the same ad object is not shown twice.
            mInterstitialAd = null
        }
    }

    private val adLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d("adRequest", "onAdFailedToLoad")
            mInterstitialAd = null
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Log.d("adRequest", "onAdLoaded")
            mInterstitialAd = interstitialAd
            mInterstitialAd?.fullScreenContentCallback = fullScreenCallback
        }
    }
}
