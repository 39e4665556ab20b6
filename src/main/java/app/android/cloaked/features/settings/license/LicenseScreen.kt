/*
 * Shows the app's license text. A Scaffold with a top bar sends its back action through the view
 * model's navigator, and its body loads a bundled HTML asset in a WebView. The content is split
 * into its own composable so the preview can render it alone in light and dark themes.
 */
package app.android.cloaked.features.settings.license

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R.string as Strings
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.ext.applyForceDark
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LicenseScreen() {
    // Getting the view model here also triggers its analytics event, since that is tracked in its
    // init.
    val viewModel: LicenseViewModel = hiltViewModel()

    Scaffold(
        modifier = Modifier
            .background(color = Colors.Surface.surface, shape = RectangleShape)
            .systemBarsPadding(),
        containerColor = Colors.Surface.surface,
        topBar = {
            AppTopBar(
                title = stringResource(Strings.Settings_Submenu_License_Title),
                onNavigationClick = { viewModel.navigator.navigateBack(null) },
                modifier = Modifier.fillMaxWidth(),
            )
        },
    ) {
        // Only the top padding from the Scaffold is applied, so the page starts below the top bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = it.calculateTopPadding()),
        ) {
            LicenseScreenContent()
        }
    }
}

@Composable
fun LicenseScreenContent() {
    // The android_asset path reads license.html from the app's assets folder; the state is
    // remembered across recompositions.
    val state = rememberWebViewState("file:///android_asset/license.html")
    // The theme flag is read during composition and applied to the WebView when onCreated runs.
    val useDarkTheme = LocalUseDarkTheme.current
    // JavaScript stays off, the default font is set to 14 and vertical scrolling shows a
    // scrollbar.
    WebView(
        state = state,
        onCreated = {
            it.isVerticalScrollBarEnabled = true
            it.settings.defaultFontSize = 14
            it.settings.javaScriptEnabled = false
            it.applyForceDark(useDarkTheme)
        },
    )
}

@Preview
@Composable
fun PreviewLicenseScreenContent() {
    // Renders the content once in each theme for the IDE preview.
    InLightAndDarkTheme { LicenseScreenContent() }
}
