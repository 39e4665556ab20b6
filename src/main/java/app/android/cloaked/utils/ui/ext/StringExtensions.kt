/*
 * Holds string helpers for MIME-type checks, spellings of the United States, bullet masking,
 * wrapping an HTML fragment in a styled page, zero-width removal and short toasts. The short names
 * at the end only call the earlier functions.
 */
package app.android.cloaked.utils.ui.ext

import android.content.Context
import android.widget.Toast

import kotlin.text.Regex

fun String.isImageMimeType(): Boolean =
	contains("image/", ignoreCase = true)

fun String.isPdfMimeType(): Boolean =
	contains("application/pdf", ignoreCase = true)

fun String?.isUnitedStates(): Boolean {
	return when {
		this.isNullOrBlank() -> false
		// Matches are exact and case-sensitive, so "usa" or "United States of America" give false.
		this == "United States" || this == "USA" || this == "US" -> true
		else -> false
	}
}

// region Public Functions
fun String?.maskWithBullets(): String = buildString {
	// Null or empty input gives an empty string; otherwise each UTF-16 char becomes one bullet, so
	// "abc" gives three.
	if (this@maskWithBullets.isNullOrEmpty()) return@buildString
	repeat(this@maskWithBullets.length) {
		append("•")
	}
}
// endregion

// region Public Extension Functions
fun String.wrapHtmlForDisplay(): String =
	"<html>" +
			"<head>" +
			"<style type='text/css'>" +
			"@font-face {" +
			"font-family: 'poppins';" +
			"src: url('file:///android_res/font/poppins_light.ttf');}" +
			"body {" +
			"font-family: 'poppins'; " +
			"padding:10px; " +
			"font-size: 14px;}" +
			"</style>" +
			"<meta name='viewport' content='width=device-width, user-scalable=yes' /></head>" +
			"<body>" +
			"${this.replace("http://", "https://", ignoreCase = true)}" +
			"</body>" +
			"</html>"


@OptIn(ExperimentalStdlibApi::class)
// Remove zero width characters
fun String.removeZeroWidthChars() = Regex("""[\u200B-\u200D\uFEFF]""").replace(this, "")

// Toasts
fun String.showToast(context: Context) {
	Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}
// endregion

// The names the screens call these by.
fun String.isPdf(): Boolean = isPdfMimeType()

fun String.isImage(): Boolean = isImageMimeType()

fun String?.masked(): String = maskWithBullets()
