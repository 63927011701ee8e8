// Stand-in for the Google Mobile Ads error types (not served by any registry): only the members this app calls.
package com.google.android.gms.ads

open class AdError

class LoadAdError : AdError()
