// Stand-in for the Google Mobile Ads banner size (not served by any registry): only the members this app calls.
package com.google.android.gms.ads

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}
