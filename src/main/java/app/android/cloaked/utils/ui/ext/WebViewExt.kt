package app.android.cloaked.utils.ui.ext

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AndroidRuntimeException
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import app.android.cloaked.R

import timber.log.Timber

@SuppressLint("NewApi")
fun Context.runWithWebViewCheck(block: () -> Unit) {
	try {
		// Building a WebView throws when no WebView provider is installed, which is the failure
		// this function catches.
		val webView = WebView(this)
		// The block runs only after the WebView check succeeds; an AndroidRuntimeException thrown
		// by the block itself is also caught.
		block()
		webView.destroy()
	} catch (e: AndroidRuntimeException) {
		Timber.e(e, "No WebView installed")
		getString(R.string.no_webview_or_custom_shell_detected).showToast(this)
	}
}

// region Public Functions
fun WebView.applyForceDark(isDarkMode: Boolean) {
	val supportsAlgorithmicDarkening =
		WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)

	when {
		// Prefer algorithmic darkening where the platform supports it
		supportsAlgorithmicDarkening && isAtLeastSdk(Build.VERSION_CODES.TIRAMISU) -> {
			WebSettingsCompat.setAlgorithmicDarkeningAllowed(this.settings, true)
		}
		// Otherwise fall back to force dark, switched on or off by the requested mode
		WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) -> {
			// Force dark is set explicitly both ways, so light mode clears any earlier dark
			// setting.
			val mode = if (isDarkMode) {
				WebSettingsCompat.FORCE_DARK_ON
			} else {
				WebSettingsCompat.FORCE_DARK_OFF
			}
			WebSettingsCompat.setForceDark(this.settings, mode)
		}
	}
}
// endregion
