/*
 * Design-time preview of the icon column at the 32dp size SecureContactInformation uses, with a
 * PHONE contact type choosing the first circle's glyph.
 */
package app.android.cloaked.features.activity.init.external

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview
fun PreviewContactInformationIconColumn() {
    InLightAndDarkTheme {
        ContactInformationIconColumn(32.dp, ContactType.PHONE)
    }
}
