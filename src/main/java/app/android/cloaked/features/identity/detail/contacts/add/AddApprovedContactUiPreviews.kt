/*
 * Renders the add-contact screen on each of its three pages, stacked in one column, as a
 * design-time preview in light and dark themes. Each page gets fixed state flows and the same
 * actions object, so the preview shows layout only and nothing responds to input.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("ktlint:standard:class-naming")
internal object AddApprovedContactUiPreviews {
    @PreviewLightDark
    @Composable
    operator fun invoke() {
        Column {
            // One fake is shared by all three pages because none of its callbacks keep any state.
            val viewModel = FakeAddApprovedContactViewModel()
            AddApprovedContactContent(
                page = AddApprovedContactPage.ChooseType,
                actions = viewModel,
                emailInputState = MutableStateFlow(""),
                phoneCanSubmitState = MutableStateFlow(true)
            )

            Spacer(Modifier.height(32.dp))

            // A sample address is supplied so the email page shows a filled field.
            AddApprovedContactContent(
                page = AddApprovedContactPage.AddEmail,
                actions = viewModel,
                emailInputState = MutableStateFlow("abc@def.gh"),
                phoneCanSubmitState = MutableStateFlow(true)
            )

            Spacer(Modifier.height(32.dp))

            AddApprovedContactContent(
                page = AddApprovedContactPage.AddPhone,
                actions = viewModel,
                emailInputState = MutableStateFlow(""),
                phoneCanSubmitState = MutableStateFlow(true)
            )
        }
    }
}
