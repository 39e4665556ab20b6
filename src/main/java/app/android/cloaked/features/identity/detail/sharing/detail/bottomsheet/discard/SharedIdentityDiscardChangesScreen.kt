/*
 * Renders the body of a bottom sheet that asks the user to confirm discarding changes: a title, a
 * subtitle, a primary confirm button and a secondary cancel button. The composable holds no state
 * and leaves both actions to the caller. Confirming calls the discard callback and then the
 * dismiss callback, in that order. Cancelling only dismisses.
 */
package app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.discard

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * The host supplies both lambdas. Because discarding is always followed by dismissal, the host's
 * discard handler does not need to close the sheet itself.
 */
@Composable
fun SharedIdentityDiscardChangesScreen(
    onDiscardChanges: () -> Unit,
    onDismissSheet: () -> Unit
) {
    // Background is applied before both paddings, so the surface colour fills the 24.dp and 8.dp
    // margins and the navigation bar inset. The content itself is pushed above the system
    // navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.surface, RectangleShape)
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Text(
            text = stringResource(id = R.string.identity_stop_share_sheet_title),
            style = TextStyles.labelSmall,
            color = Colors.Primary.primary,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Subtitle
        Text(
            text = stringResource(id = R.string.identity_stop_share_sheet_subtitle),
            style = TextStyles.subtitle1,
            color = Colors.Primary.primary,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(40.dp))

        // Discard Changes
        PrimaryStyleButton(
            text = stringResource(id = R.string.identity_stop_share_sheet_button_title),
            onClick = {
                onDiscardChanges()
                onDismissSheet()
            },
            modifier = Modifier.fillMaxWidth()
        )

        // The cancel button adds its own 24.dp horizontal padding inside the column's 24.dp, so it
        // renders narrower than the confirm button. Its inner padding is zeroed and only its
        // content colour is overridden.
        Spacer(modifier = Modifier.height(10.dp))

        // Cancel
        SecondaryStackedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = stringResource(id = R.string.share_cred_cancel_btn),
            padding = PaddingValues(all = 0.dp),
            onClick = onDismissSheet,
            colors = ButtonDefaults.buttonColors(
                contentColor = Colors.Primary.primary
            )
        )
    }
}

@Preview
@Composable
private fun PreviewSharedIdentityDiscardChangesScreen() {
    // The preview shows the sheet in both themes. Its callbacks are no-ops, so tapping either
    // button does nothing there.
    InLightAndDarkTheme {
        SharedIdentityDiscardChangesScreen(
            onDiscardChanges = { },
            onDismissSheet = { },
        )
    }
}
