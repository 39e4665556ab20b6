/*
 * Draws a full-screen prompt asking the user to update the app, with an image, a centered header
 * and body text, and a bottom button. The button's click goes to the caller through
 * onConfirmClicked. The screen holds no state, and a preview renders it in both light and dark
 * themes.
 */
@file:JvmName("AppUpdateUiScreenKt")

package app.android.cloaked.features.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * This composable performs no navigation itself, so the caller decides what a confirm click does.
 */
@Composable
fun AppUpdateUi(
    onConfirmClicked: () -> Unit,
) {
    // The background comes before the padding, so the surface color fills the whole screen, while
    // the 24 dp padding and then the system bar insets only push the content inward.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.surface)
            .padding(24.dp)
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier
                .height(64.dp)
        )
        // The image fills the width that is left inside the 24 dp padding and the system bar
        // insets.
        Image(
            painter = painterResource(2131231064),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
        )
        Spacer(
            modifier = Modifier
                .height(64.dp)
        )
        // Both text blocks are centered and capped at 300 dp wide, so on wide screens they stay a
        // narrow column in the middle and longer lines wrap within that cap.
        Text(
            text = stringResource(R.string.app_update_ui_header),
            style = TextStyles.headlineMedium,
            color = Colors.Primary.primary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .widthIn(max = 300.dp)

        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        Text(
            text = stringResource(R.string.app_update_ui_body),
            style = TextStyles.titleMedium,
            color = Colors.Primary.primary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .widthIn(max = 300.dp)

        )
        // Pushes the button to the bottom of the screen
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        // The click is passed straight to onConfirmClicked, and fillMaxWidth stretches the button
        // across the padded width.
        PrimaryStyleButton(
            text = stringResource(R.string.app_update_ui_go_to_app_store),
            onClick = onConfirmClicked,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)

        )
        Spacer(
            modifier = Modifier
                .width(24.dp)
        )
    }
}

@Preview
@Composable
fun AppUpdateUiPreview() {
    // Renders the screen in both light and dark themes with a click handler that does nothing, so
    // only the layout and colors show.
    InLightAndDarkTheme {
        AppUpdateUi(
            onConfirmClicked = {}
        )
    }
}
