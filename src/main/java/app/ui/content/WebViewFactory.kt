/*
 * Builds a WebView for a given context with nested scrolling off, JavaScript on and media allowed
 * to play without a user gesture. It applies the given layout params and chrome client, then
 * publishes the new view through webViewHolder.
 */
package app.ui.content

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

class WebViewFactory(val layoutParams: FrameLayout.LayoutParams, val chromeClient: WebChromeClient, val webViewHolder: MutableState<WebView?>) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        val wv = WebView(context).apply {
            isNestedScrollingEnabled = false;
            isScrollContainer = false;
            try {
                settings.apply {
                    javaScriptEnabled = true;
                    mediaPlaybackRequiresUserGesture = false
                }
            } catch (e: NoSuchMethodError) {
            }
            this@apply.layoutParams = this@WebViewFactory.layoutParams;
            webChromeClient = this@WebViewFactory.chromeClient
        }
        // Each call overwrites the holder, so it always points at the most recently created view.
        webViewHolder.value = wv;
        return wv
    }
}
