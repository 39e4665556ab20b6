/*
 * Answers whether the app may post notifications, holds one runtime permission, or holds all three
 * contacts-related permissions. From Android 13 on, notifications depend on the POST_NOTIFICATIONS
 * grant; before that, they depend on whether the user has notifications switched on for the app.
 */
package app.android.cloaked.utils.ui.ext

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

// region Public Helpers
fun Context.hasNotificationPermission(): Boolean = if (isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
	hasPermission(Manifest.permission.POST_NOTIFICATIONS)
} else {
	NotificationManagerCompat.from(this).areNotificationsEnabled()
}

fun Context.hasPermission(permission: String): Boolean =
	ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.hasContactsPermissions(): Boolean =
	hasPermission(Manifest.permission.WRITE_CONTACTS) &&
			hasPermission(Manifest.permission.READ_CONTACTS) &&
			hasPermission(Manifest.permission.GET_ACCOUNTS)
