/*
 * Opens the system screens for this app's notification, app-details and autofill settings, and
 * opens a mail or web link through a chooser. Every launcher except the autofill one first checks
 * that some activity can handle the intent. When none can, it shows a short toast instead.
 */
package app.android.cloaked.utils.ui.ext

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import app.android.cloaked.R
import app.android.cloaked.mainactivity.MainActivity

fun MainActivity.openNotificationSettings() {
	Intent().apply {
		action = "android.settings.APP_NOTIFICATION_SETTINGS"
		putExtra("android.provider.extra.APP_PACKAGE", packageName)
	}.takeIf {
		it.resolveActivity(packageManager) != null
	}?.let {
		startActivity(it)
	} ?: getString(R.string.no_app_available_to_open_notification_settings).showToast(this)
}

fun MainActivity.openAppDetailsSettings() {
	Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
		data = Uri.parse("package:$packageName")
	}.takeIf {
		it.resolveActivity(packageManager) != null
	}?.let {
		startActivity(it)
	} ?: getString(R.string.no_app_available_to_open_settings).showToast(this)
}

fun MainActivity.openAutofillSettings() {
	startActivityForResult(
		Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, Uri.parse("package:${packageName}")),
		0
	)
}

fun MainActivity.openEmailLink(link: String) {
	Intent().apply {
		action = Intent.ACTION_VIEW
		val url = if (link.startsWith("mailto:")) {
			Uri.parse(link)
		} else {
			Uri.parse(link.ensureHttps())
		}
		data = url
	}.takeIf { it.resolveActivity(packageManager) != null }?.let {
		startActivity(Intent.createChooser(it, ""))
	} ?: getString(R.string.no_app_available_to_open_this).showToast(this)
}
