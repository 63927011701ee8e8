// Stand-in for the Google Mobile Ads request (not served by any registry): only the members this app calls.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
