/*
 * Design-time preview of the full contact block with the default Email sheet type, phone numbers
 * on both sides, and the verified state, so the inline link appears with a no-op click.
 */
package app.android.cloaked.features.activity.init.external

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview
fun PreviewSimpleContactInformation() {
    InLightAndDarkTheme {
        SecureContactInformation(
            contactType = ContactType.PHONE,
            contactCloakedInformation = "5555550123",
            ourCloakedInformation = "5555550199",
            isVerified = true,
            openVerifiedInfoList = {}
        )
    }
}
