package app.android.cloaked.utils.ui.ext

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

import app.android.cloaked.R
import app.android.cloaked.mainactivity.MainActivity

fun Context.isDarkMode(): Boolean {
	// Masking keeps only the night bits of uiMode before comparing.
	return resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun MainActivity.applySystemBarStyle(hasNavBar: Boolean) {
	val isUsingDarkMode = isDarkMode()
	this.window?.let { window ->
		val windowInsetsControllerCompat = WindowCompat.getInsetsController(window,
			window.decorView)
		window.statusBarColor = ContextCompat.getColor(window.context, R.color.opaqueColor)
		window.navigationBarColor = ContextCompat.getColor(window.context, R.color.opaqueColor)

		with(windowInsetsControllerCompat) {
			// Light navigation bar icons are used only when there is no nav bar; status icons
			// follow the dark mode setting.
			isAppearanceLightNavigationBars = !hasNavBar
			isAppearanceLightStatusBars = !isUsingDarkMode
		}
	}
}

/**
 * Light status-bar icons (for a dark header) or dark ones; the bar's colour stays as it is.
 */
fun Activity.updateStatusBar(isUsingLightIcons: Boolean) {
	window?.let { window ->
		WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isUsingLightIcons
	}
}

// The name the screens read the theme's status-bar icon default by.
val Context.isUsingLightIcons: Boolean get() = isDarkMode()
