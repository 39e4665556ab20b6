/*
 * Previews the success screen for an email contact with sample text and empty click handlers, so
 * its buttons do nothing when pressed.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ContactType

@Suppress("ktlint:standard:class-naming")
internal object ApproveContactSuccessUiPreviews {
    @PreviewCombined
    @Composable
    operator fun invoke() {
        ApproveContactSuccessContent(
            contactType = ContactType.EMAIL,
            name = "abc@def.gh",
            phone = "sample.alias.hello123@mail.example",
            onAddNameClick = {},
            onSkipClick = {}
        )
    }
}
