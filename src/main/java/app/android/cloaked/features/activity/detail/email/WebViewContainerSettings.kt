/*
 * Configures a WebView when invoked as a function. It hides the vertical scrollbar and turns on
 * wide viewport with overview mode, which zooms out so the page fits the view's width.
 */
package app.android.cloaked.features.activity.detail.email

import android.webkit.WebView
import app.android.cloaked.utils.ui.ext.applyForceDark

class WebViewContainerSettings(private val scaleToFit: Boolean) : (WebView) -> Unit {
  override fun invoke(webView: WebView) {
    webView.apply {
      isVerticalScrollBarEnabled = false
      settings.useWideViewPort = true
      settings.loadWithOverviewMode = true
      webView.applyForceDark(scaleToFit)
    }
  }
}
