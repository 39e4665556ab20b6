/*
 * Shows a settings screen that renders a web page in a WebView and picks the dark or light page
 * URL from the current theme. The screen composable writes that URL into the view model's
 * dailyUrlState whenever the theme changes. It then shows the content only while the network flow
 * reports availability, and otherwise shows a no-internet icon and message. The content composable
 * collects the URL from its state and draws the WebView with a spinner on top until a page
 * finishes. It forwards resource errors and every link navigation to its actions. The view model
 * serves as both the actions and the state.
 */
package app.android.cloaked.features.settings.cloakeddaily

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.statusBarsPadding
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.utils.ui.compose.PreviewWrapper
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

import androidx.compose.foundation.verticalScroll
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.rememberWebViewState

/**
 * Lays out the WebView for the given actions and state. The lint suppression covers enabling
 * JavaScript in onCreated.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun CloakedDailyContent(
    actions: CloakedDailyScreenAction,
    state: CloakedDailyScreenState,
) {
    // Keyed on state only, so a later URL change on the same state does not bring the spinner back
    // once onPageFinished has cleared it.
    var isLoading by remember(state) { mutableStateOf(true) }

    val url by state.url.collectStateDestinationStarted()
    // A new url value yields new WebView state, which makes the WebView load that address.
    val webViewState = rememberWebViewState(url)
    val scrollState = rememberScrollState()

    // Created once and never rebuilt, so it keeps the actions instance from the first composition.
    val webViewClient = remember {
        object: AccompanistWebViewClient() {
            /**
             * The request-based callback fires for any failed resource, such as an image, not only
             * the main page. Super runs first so the library's own state records the error.
             */
            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                actions.onLoadFailed()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Hides the spinner. Super has already updated the library's loading state.
                isLoading = false
            }

            // Every navigation is handed to the actions instead of loading inside the WebView
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // If request is null, Kotlin's nullable toString gives the text "null", and that
                // is passed on.
                val url = request?.url.toString()
                actions.onExternalUrl(url)
                // Returning true cancels the WebView navigation, so the current page stays shown.
                // This callback is not invoked for loads started through loadUrl, which is why the
                // initial URL still loads.
                return true
            }
        }
    }

    // The Column does the vertical scrolling. The WebView's own scroll bar is turned off in
    // onCreated.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.surface, RectangleShape)
            .verticalScroll(scrollState),
    ) {

        Box(contentAlignment = Alignment.Center) {
            // Fully qualified to avoid clashing with the imported android.webkit.WebView. With
            // captureBackPresses off, back presses do not walk the WebView history.
            com.google.accompanist.web.WebView(
                state = webViewState,
                captureBackPresses = false,
                client = webViewClient,
                onCreated = { webView ->
                    webView.isVerticalScrollBarEnabled = false
                    webView.settings.useWideViewPort = true
                    webView.settings.loadWithOverviewMode = false
                    webView.settings.javaScriptEnabled = true
                    webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                },
            )

            // Drawn over the WebView because the Box stacks its children, centred.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = Colors.Success.success
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun CloakedDailyScreen() {
    val viewModel = hiltViewModel<CloakedDailyScreenViewModel>()
    val networkAvailable by viewModel.networkAvailableState.collectStateDestinationStarted()
    val useDarkTheme = LocalUseDarkTheme.current

    // Runs on first composition and again on each theme switch. For example, switching to dark
    // sets dailyUrlState to dailyDarkUrl().
    LaunchedEffect(useDarkTheme) {
        with(viewModel.config.webUrls) {
            viewModel.dailyUrlState.value = when (useDarkTheme) {
                true -> dailyDarkUrl()
                false -> dailyLightUrl()
            }
        }
    }

    // Only the top of contentPadding is applied below. statusBarsPadding keeps the bar clear of
    // the status bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.surface, RectangleShape)
            .let { (it).statusBarsPadding() },
        containerColor = Colors.Surface.surface,
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.cloaked_daily),
                onNavigationClick = viewModel::goBack,
            )
        },
        content = { contentPadding ->

            Box(modifier = Modifier.padding(
                top = contentPadding.calculateTopPadding()
            )) {

                // When the network flag turns false, the content composable leaves composition,
                // together with its WebView.
                if (networkAvailable) {
                    // The view model is passed as both the actions and the state.
                    CloakedDailyContent(viewModel, viewModel)
                } else {
                    NoInternetView()
                }
            }
        }
    )
}

@Composable
fun NoInternetView() {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize(),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.baseline_signal_wifi_bad_24),
            contentDescription = "",
            modifier = Modifier.size(42.dp),
            tint = Colors.Primary.primarySoft
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.no_internet_connection),
            color = Colors.Primary.primary,
            style = TextStyles.captionLarge
        )
    }
}

/**
 * The preview renders only the no-internet view inside PreviewWrapper.
 */
@Preview
@Composable
private fun PreviewCloakedDailyScreen() {
    PreviewWrapper {
        NoInternetView()
    }
}
