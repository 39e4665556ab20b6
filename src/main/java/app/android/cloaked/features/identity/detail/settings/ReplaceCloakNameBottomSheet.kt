/*
 * Shows a confirmation sheet asking whether to replace the cloak's name with newName, built on the
 * shared ConfirmationSheet with all text taken from string resources. The two callbacks are handed
 * straight through, so the caller decides what replacing or keeping the name does.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.R
import app.android.cloaked.features.design.components.ConfirmationSheet
import app.android.cloaked.features.design.themes.AppTheme

@Composable
fun ReplaceCloakNameBottomSheet(
    newName: String,
    onReplaceNameClicked: () -> Unit,
    onKeepNameClicked: () -> Unit
) {
    // newName is the format argument of the description string, so the body text shows the
    // proposed name; an empty name, as in the preview, just leaves that slot blank.
    ConfirmationSheet(
        titleText = stringResource(R.string.replace_cloak_name_confirmation_title),
        bodyText = stringResource(R.string.replace_cloak_name_confirmation_description, newName),
        confirmButtonText = stringResource(R.string.replace),
        cancelButtonText = stringResource(R.string.replace_cloak_name_kept_button_text),
        onConfirmButtonClicked = onReplaceNameClicked,
        onCancelButtonClicked = onKeepNameClicked
    )
}

@Preview
@Composable
private fun ReplaceCloakNameBottomSheetPreview() {
    AppTheme {
        ReplaceCloakNameBottomSheet(
            newName = "",
            onReplaceNameClicked = {},
            onKeepNameClicked = {}
        )
    }
}
