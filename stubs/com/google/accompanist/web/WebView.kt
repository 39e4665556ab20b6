// Stands for accompanist-web (com.google.accompanist:accompanist-web), which no registry here serves:
// the WebView composable, its state, content and client, with the members the app uses.
package com.google.accompanist.web

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** What the WebView shows. */
sealed class WebContent {
    data class Url(val url: String, val additionalHttpHeaders: Map<String, String> = emptyMap()) : WebContent()
}

/** The content to load and what the WebView reports back about it. */
class WebViewState(webContent: WebContent) {
    var content: WebContent by mutableStateOf(webContent)
    var lastLoadedUrl: String? by mutableStateOf(null)
        internal set
    /**
     * This is a plain flag, whereas the library's isLoading is derived from a loadingState that
     * also carries progress.
     */
    var isLoading: Boolean by mutableStateOf(false)
        internal set
    var webView: WebView? by mutableStateOf(null)
        internal set
}

@Composable
fun rememberWebViewState(url: String, additionalHttpHeaders: Map<String, String> = emptyMap()): WebViewState =
    remember { WebViewState(WebContent.Url(url, additionalHttpHeaders)) }
        .apply { content = WebContent.Url(url, additionalHttpHeaders) }

/** A WebViewClient that keeps the state's loading flag and last loaded URL. */
open class AccompanistWebViewClient : WebViewClient() {
    lateinit var state: WebViewState
        internal set

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state.isLoading = true
        state.lastLoadedUrl = url
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        state.isLoading = false
    }
}

/** An Android WebView that loads the state's content; back presses go back in its history when captured. */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    onCreated: (WebView) -> Unit = {},
    onDispose: (WebView) -> Unit = {},
    client: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
) {
    val webView = state.webView
    BackHandler(captureBackPresses && webView?.canGoBack() == true) { webView?.goBack() }
    LaunchedEffect(webView, state.content) {
        val content = state.content
        if (webView != null && content is WebContent.Url && content.url != webView.url) {
            webView.loadUrl(content.url, content.additionalHttpHeaders)
        }
    }
    client.state = state
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                onCreated(this)
                // No WebChromeClient is set here, unlike the library, so nothing records page
                // title, icon or progress.
                webViewClient = client
                state.webView = this
            }
        },
        modifier = modifier,
        onRelease = { onDispose(it) },
    )
}
