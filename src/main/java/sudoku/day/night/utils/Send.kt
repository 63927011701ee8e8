/*
 * Activity and Context helpers that hand content to other apps. They open a share sheet with a
 * grid link, a bug-report mail draft, or the app's store page.
 */
package sudoku.day.night.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.ShareCompat

import sudoku.day.night.R

fun Activity.shareGrid(str: String) {
    // The grid string is shortened with MyBaseCoder before it is placed in the link path.
    val url = "http://grid-share.example/${MyBaseCoder.encode(str)}"
    val mimeType = "text/plain"
    ShareCompat.IntentBuilder(this)
        .setType(mimeType)
        .setChooserTitle(R.string.share_sudoku)
        .setText(url)
        .startChooser()
}

fun Activity.sendMail() {
    val subject = getString(R.string.settings_bug_report)
    // ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
    val emailIntent = Intent(Intent.ACTION_SENDTO,
        Uri.parse("mailto:feedback@mail.example"))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    emailIntent.putExtra(Intent.EXTRA_TEXT, "")
    startActivity(Intent.createChooser(emailIntent, subject))
}

fun Context.openStore(packageName: String) {
    // The market scheme needs a store app; when none is installed, startActivity throws
    // ActivityNotFoundException and the web store page is opened instead.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}
