/*
 * Builds the top app bars for the login and sign-up screens. LoginTopBar and SignUpTopBar each
 * hand a title composable from TopBarForLoginAndSignupComposables and their back callback to
 * WebViewTopBar. WebViewTopBar wraps a Material3 TopAppBar that has an optional back button and
 * primary theme colors. The previews draw each bar in both light and dark themes.
 */
package app.android.cloaked.features.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.login.TopBarForLoginAndSignupComposables.noOpComposable
import app.android.cloaked.features.login.TopBarForLoginAndSignupComposables.titleAndSubtitleComposable
import app.android.cloaked.features.login.TopBarForLoginAndSignupComposables.titleTextComposable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun LoginTopBar(
    onBackClicked: () -> Unit,
) {
    WebViewTopBar(
        content = titleTextComposable,
        onBackClicked = onBackClicked,
    )
}

@Composable
fun SignUpTopBar(
    onBackClicked: () -> Unit,
) {
    WebViewTopBar(
        content = titleAndSubtitleComposable,
        onBackClicked = onBackClicked,
    )
}

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewTopBar(
    content: @Composable () -> Unit = noOpComposable,
    onBackClicked: () -> Unit,
    showBackButton: Boolean = true,
    icon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
) {
    TopAppBar(
        title = content,
        navigationIcon = {
            if (showBackButton) {
                IconButton(onClick = onBackClicked) {
                    Icon(imageVector = icon, contentDescription = null)
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            navigationIconContentColor = Colors.Primary.primaryOnColor,
            actionIconContentColor = Colors.Primary.primaryOnColor,
            containerColor = Colors.Primary.primaryColor,
        ),
    )
}

@Preview
@Composable
private fun PreviewLoginTopBar() {
    InLightAndDarkTheme {
        // The empty lambda makes the back button do nothing in the preview.
        LoginTopBar({})
    }
}

@Preview
@Composable
private fun PreviewSignUpTopBar() {
    InLightAndDarkTheme {
        SignUpTopBar({})
    }
}
