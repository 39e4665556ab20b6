/*
 * Design-time preview of the sheet header for the Email sheet type, wrapped in
 * InLightAndDarkTheme, showing the mail icon and email title.
 */
package app.android.cloaked.features.activity.init.external

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview
fun PreviewActivityInfoContactSecureAppAndMessage() {
    InLightAndDarkTheme {
        ActivityInfoContactSecureAppAndMessage(InitActivityInformationalSheetType.Email)
    }
}
