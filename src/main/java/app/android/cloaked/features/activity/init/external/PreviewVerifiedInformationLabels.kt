/*
 * Design-time preview of the verification section for an Email sheet in the verified state,
 * showing the underlined success link with an empty click handler.
 */
package app.android.cloaked.features.activity.init.external

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview
fun PreviewVerifiedInformationLabels() {
    InLightAndDarkTheme {
        VerifiedInformationLabels(InitActivityInformationalSheetType.Email, true) {}
    }
}
