// Stand-in for the Google Mobile Ads error types (not served by any registry): only the members this app calls.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
