/*
 * Provides the current DeviceInfo to Compose; reading it with no provided value throws.
 */
package app.android.cloaked.utils.ui.ext

import androidx.compose.runtime.staticCompositionLocalOf

val LocalDeviceInfo = staticCompositionLocalOf<DeviceInfo> {
	error("No device information found")
}
