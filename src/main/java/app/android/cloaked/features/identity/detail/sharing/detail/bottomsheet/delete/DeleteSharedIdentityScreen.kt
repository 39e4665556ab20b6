/*
 * Renders the body of a bottom sheet that confirms removing sharing: a title, a warning, a remove
 * button styled by statusButtonColors, and a cancel button. The composable holds no state of its
 * own. It only reports taps through the two callbacks its caller supplies. Remove calls
 * onRemoveClicked and then onDismissSheet, while cancel only dismisses. A private preview renders
 * it in both themes with no-op callbacks.
 */
package app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.delete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.components.statusButtonColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun DeleteSharedIdentityScreen(onRemoveClicked: () -> Unit, onDismissSheet: () -> Unit) {
    // The modifier order matters: the background is applied before any padding, so it fills the
    // whole area. The 8dp padding and the navigation-bar inset then add up, which keeps the
    // buttons clear of the system bar.
    Column(
        modifier = Modifier.fillMaxWidth().background(Colors.Surface.surface).padding(horizontal = 24.dp, vertical = 8.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.identity_remove_item_x),
            style = TextStyles.labelSmall,
            color = Colors.Primary.primary,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.share_remove_sharing_confirmation_warning),
            style = TextStyles.subtitle1,
            color = Colors.Primary.primary,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(40.dp))
        // On every tap the remove action fires first and the dismiss fires second. A caller
        // therefore receives the removal request before it is told to close the sheet.
        PrimaryStyleButton(
            text = stringResource(id = R.string.share_remove_sharing),
            onClick = {
                onRemoveClicked()
                onDismissSheet()
            },
            modifier = Modifier.fillMaxWidth(),
            colors = statusButtonColors(),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Cancel passes onDismissSheet through unchanged, so it can never trigger removal. Its
        // extra 24dp horizontal padding makes it narrower than the full-width remove button above
        // it.
        SecondaryStackedButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            text = stringResource(id = R.string.button_cancel),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Colors.Primary.primary),
            padding = PaddingValues(0.dp),
            onClick = onDismissSheet,
        )
    }
}

@Preview
@Composable
private fun PreviewDeleteSharedIdentityScreen() {
    // The preview wraps the screen in InLightAndDarkTheme so both colour schemes are shown. Its
    // empty lambdas make the buttons do nothing.
    InLightAndDarkTheme {
        DeleteSharedIdentityScreen(onRemoveClicked = {}, onDismissSheet = {})
    }
}
