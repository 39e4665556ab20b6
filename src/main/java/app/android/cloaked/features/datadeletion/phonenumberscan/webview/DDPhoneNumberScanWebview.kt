/*
 * Shows the phone number scan page in a full-screen WebView under a top bar, always in the dark
 * theme. The screen composable gets a Hilt-injected DDPhoneScanWebviewViewModel and passes it to
 * the content as both state and action. As state it supplies the URL; as action it receives scan
 * results. Its navigator handles the top bar's back button. The content composable sets up the
 * WebView once on creation: it enables JavaScript and DOM storage and registers a bridge that
 * forwards page results to the action.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.ext.applyForceDark
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DDPhoneNumberScanWebview() {
    val webviewModel = hiltViewModel<DDPhoneScanWebviewViewModel>()
    // darkTheme = true forces dark colours whatever the system setting is.
    cloakedTheme(darkTheme = true) {
        // Only the top and bottom content padding is applied, so the WebView keeps the full width.
        Scaffold(
            modifier =
                Modifier.background(color = Colors.Surface.surface, shape = RectangleShape),
            topBar = {
                AppTopBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(2131952544),
                    onNavigationClick = { webviewModel.navigator.navigateBack() },
                )
            },
            containerColor = Colors.Surface.surface,
        ) { contentPadding ->
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(
                            top = contentPadding.calculateTopPadding(),
                            bottom = contentPadding.calculateBottomPadding(),
                        ),
            ) {
                // One instance serves as both state and action, so results from the page reach the
                // same object that supplied its URL.
                DDPhoneNumberScanWebviewContent(
                    state = webviewModel,
                    action = webviewModel,
                )
            }
        }
    }
}

/**
 * Takes the state and action contracts rather than the view model, so any implementation of them
 * can drive it.
 */
@Composable
fun DDPhoneNumberScanWebviewContent(
    state: DDWebviewState,
    action: DDWebviewAction,
) {
    // captureBackPresses = false stops the WebView from using back presses to step through its
    // page history. The bridge is exposed to the page's JavaScript as the object cloakedAndroid.
    WebView(
        state = rememberWebViewState(state.url),
        modifier =
            Modifier.fillMaxSize()
                .background(color = Color.White, shape = RectangleShape),
        captureBackPresses = false,
        onCreated = { webView ->
            webView.isVerticalScrollBarEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true

            webView.applyForceDark(true)

            // Lets the scan page hand its results back to the app
            webView.addJavascriptInterface(
                DDPhoneScanResultsReceiver(action::onScanResultsReceived),
                "cloakedAndroid",
            )
        },
    )
}
