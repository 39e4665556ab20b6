/*
 * Provides two stateless composables for the recovery-contact screens: a trailing row for the add
 * form that can show a progress spinner and a Save text action, and the body of an action sheet
 * that lists operations on a recovery contact. Neither keeps state. Callers pass visibility flags
 * and callbacks. Each sheet button runs its own callback and then the shared closeSheet callback.
 */
package app.android.cloaked.features.settings.recovery.add.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Both flags default to false, so a bare call renders an empty padded row. The spinner and Save
 * are checked independently, so both can appear at once.
 */
@Composable
fun AddRecoveryInfoTrailingView(
    isAccentEnabled: Boolean = false,
    showRegisterButton: Boolean = false,
    onSaveAction: () -> Unit
) {

    Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The accent-coloured 32dp spinner depends only on isAccentEnabled and is unrelated to the
        // Save action.
        if (isAccentEnabled) {
            CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Colors.Accent.base)
        }
        // Save is plain clickable text rather than a button, so it has no disabled state. Hiding
        // it through showRegisterButton is the only way to stop the click.
        if (showRegisterButton) {
            Text(
                text = stringResource(R.string.save), modifier = Modifier.clickable(onClick = onSaveAction),
                style = TextStyles.labelMedium, color = Colors.Primary.base()
            )
        }
    }
}

/**
 * Make primary and Verified appear only when their flags are set, while Copy and Delete always
 * render, so the sheet shows two to four buttons.
 */
@Composable
fun RecoveryActionsView(
    showMakePrimaryAction: Boolean,
    showVerifiedAction: Boolean,
    closeSheet: () -> Unit,
    onMakePrimaryCLick: () -> Unit,
    onVerifiedCLick: () -> Unit,
    onCopyClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // navigationBarsPadding keeps the last button clear of the system navigation bar when this
    // column sits at the bottom of the screen.
    Column(
        modifier = Modifier
            .background(Colors.Surface.base(), shape = RectangleShape)
            .navigationBarsPadding()
            .padding(16.dp)
    ) {
        // The uppercase Close label is display-only text in the disabled colour and has no click
        // handler here.
        Text(stringResource(R.string.close).uppercase(), style = TextStyles.footnote, color = Colors.Primary.disabled)
        Spacer(Modifier.size(16.dp))
        if (showMakePrimaryAction) {
            FullWidthButton(
                stringResource(R.string.make_primary), Icons.Default.Check,
                padding = PaddingValues(vertical = 10.dp)
            ) {
                // Every button calls its action first and closeSheet second, so the action starts
                // while the sheet is still open and the sheet then closes after any choice.
                onMakePrimaryCLick()
                closeSheet()
            }
        }
        if (showVerifiedAction) {
            FullWidthButton(
                stringResource(R.string.verified), Icons.Default.Check,
                padding = PaddingValues(vertical = 10.dp)
            ) {
                onVerifiedCLick()
                closeSheet()
            }
        }
        FullWidthButton(
            stringResource(R.string.copy), Icons.Default.ContentCopy,
            padding = PaddingValues(vertical = 10.dp)
        ) {
            onCopyClick()
            closeSheet()
        }
        // Delete alone uses the alert colour for its text, which sets it apart from the other
        // actions.
        FullWidthButton(
            stringResource(R.string.delete), Icons.Default.Delete,
            padding = PaddingValues(vertical = 10.dp), textColor = Colors.Alert.base
        ) {
            onDeleteClick()
            closeSheet()
        }
    }
}
