/*
 * Shows a full-width bottom panel that asks the user to confirm removing a recovery option or MFA,
 * with a heading, an explanation and one alert-coloured button. The caller passes the heading and
 * message text, so the same layout can serve different removal cases. The button label is always
 * the same string resource whatever heading or message is passed. Pressing the button only invokes
 * the caller's callback; this screen keeps no state of its own.
 */
package app.android.cloaked.features.settings.recovery.add.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * Renders the panel once in each theme, filled with the MFA-removal texts, so both colour schemes
 * can be checked side by side.
 */
@Preview
@Composable
fun PreviewDisableMFAScreen() {
    InLightAndDarkTheme {
        RemoveRecoveryAndMFABottomScreen(
            heading = stringResource(R.string.delete_mfa_option),
            message = stringResource(R.string.delete_mfa_explain),
            onRemoveClicked = {},
        )
    }
}

/**
 * The button's label is fixed here, so callers can change only the heading, the message and what
 * happens on tap.
 */
@Composable
fun RemoveRecoveryAndMFABottomScreen(
    heading: String,
    message: String,
    onRemoveClicked: () -> Unit,
) {
    // Modifier order matters: the background is applied before the navigation-bar inset and the
    // 24dp padding, so the surface colour fills those areas too instead of leaving them
    // transparent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.surface, shape = RectangleShape)
            .navigationBarsPadding()
            .padding(24.dp),
    ) {
        Text(
            text = heading,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            style = TextStyles.labelSmall,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            style = TextStyles.subtitle1,
        )

        // The 40dp gap, larger than the 16dp gap under the heading, sets the button apart from the
        // explanatory text.
        Spacer(Modifier.height(40.dp))

        // The alert container colour marks the action as destructive. The extra 16dp horizontal
        // padding makes the button narrower than the text above it.
        PrimaryStyleButton(
            text = stringResource(id = R.string.delete_recovery),
            onClick = onRemoveClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            colors = buttonColors(containerColor = Colors.Alert.getAlert()),
        )
    }
}
