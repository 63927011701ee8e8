// Stand-in for the Google Mobile Ads banner view (not served by any registry): only the members this app calls.
// It loads nothing and measures as an empty view of the banner's height.
package com.google.android.gms.ads

import android.content.Context
import android.util.TypedValue
import android.view.View

class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null

    @Suppress("UNUSED_PARAMETER")
    fun loadAd(request: AdRequest) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bannerHeight = adSize?.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.height.toFloat(), resources.displayMetrics).toInt()
        } ?: 0
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(bannerHeight, heightMeasureSpec))
    }
}
