/*
 * Composable wrapper that fills ContactInfoBox from the UI state's current value and hands it a
 * NavigateToIdentityClick built on the same action.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.runtime.Composable
import app.android.cloaked.features.activity.common.ContactInfoBox
import androidx.compose.runtime.State

internal class ContactInfoContent(
    private val action: ActivityTextAndCallDetailAction,
    private val uiState: State<ActivityTextAndPhoneUiState>
) {
    @Composable
    operator fun invoke() {
        // contactUiState must be non-null while this is composed, because the !! throws otherwise.
        ContactInfoBox(
            identityName = uiState.value.identityName,
            isSupportCloak = uiState.value.isSupportCloak,
            contactUiState = uiState.value.contactUiState!!,
            onClick = NavigateToIdentityClick(action)
        )
    }
}
