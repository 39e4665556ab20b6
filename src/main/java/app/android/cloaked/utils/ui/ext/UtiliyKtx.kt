/*
 * Holds small Android helpers: copying to the clipboard with a toast, picking an icon for a MIME
 * type, checking autofill support and SDK level, masking a short preview, finding the MainActivity
 * behind a context, and debouncing calls in a coroutine scope. The functions at the end are other
 * names that only call these.
 */
package app.android.cloaked.utils.ui.ext

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build.VERSION.SDK_INT
import android.view.autofill.AutofillManager

import androidx.core.content.ContextCompat

import app.android.cloaked.R
import app.android.cloaked.mainactivity.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
fun Context.copyToClipboard(labelForClipBoard: String, text: CharSequence) {
	ContextCompat.getSystemService(
		this, ClipboardManager::class.java
	)?.apply {
		val clip = ClipData.newPlainText(labelForClipBoard, text)
		setPrimaryClip(clip)
		"$labelForClipBoard copied".showToast(this@copyToClipboard)
	} ?: Unit
}

/**
 * The order of the branches decides overlaps: PDF is checked first, then HTML and calendar
 * (case-sensitive), then any image type. Anything else gets the shield icon.
 */
fun getMimeIconRes(mimeType: String): Int = when {
	mimeType.isPdfMimeType() -> R.drawable.icon_statement_pdf
	mimeType.contains("text/html") -> R.drawable.household_item_language_small
	mimeType.contains("text/calendar") -> R.drawable.icon_calendar
	mimeType.isImageMimeType() -> R.drawable.icon_image
	else -> R.drawable.shield_check_outline2
}

@SuppressLint("MissingPermission")
fun Context.isAutofillEnabled() = ContextCompat.getSystemService(
	this,
	AutofillManager::class.java
)?.let { autofillManager: AutofillManager ->
	autofillManager.isAutofillSupported && autofillManager.hasEnabledAutofillServices()
} ?: false


fun isAtLeastSdk(theSdk: Int): Boolean {
	return SDK_INT >= theSdk
}

fun String.maskShortPreview(): String {
	// mask at most the first 20 characters
	val preview = if (this.length > 20) this.take(20) else this
	return preview.maskWithBullets()
}

/**
 * Follows the chain of wrapped base contexts until it reaches a MainActivity, and returns null at
 * the first context that is neither.
 */
tailrec fun Context.findMainActivity(): MainActivity? = when (this) {
	is MainActivity -> this
	is ContextWrapper -> this.baseContext.findMainActivity()
	else -> null
}

// Runs the action only once no newer call arrived within the delay
fun <T> debounce(
	delayMillis: Long,
	coroutineScope: CoroutineScope,
	action: (T) -> Unit
): (T) -> Unit {
	// Each returned function holds its own job, so separate debounced functions never cancel each
	// other. Rapid calls deliver only the last value.
	var actionJob: Job? = null
	return { value: T ->
		actionJob?.cancel()
		actionJob = coroutineScope.launch {
			delay(delayMillis)
			action(value)
		}
	}
}

// The forms the screens call these by.
@JvmName("copyToClipboardOf")
fun copyToClipboard(context: Context, label: String, text: CharSequence) = context.copyToClipboard(label, text)

fun isSdkAtLeast(theSdk: Int): Boolean = isAtLeastSdk(theSdk)

fun Context.findActivity(): MainActivity? = findMainActivity()

@JvmName("getMimeIconResOf")
fun String.getMimeIconRes(): Int = getMimeIconRes(this)
