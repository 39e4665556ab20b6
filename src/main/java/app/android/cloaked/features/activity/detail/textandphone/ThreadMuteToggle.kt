/*
 * Click handler that sets the mute flag of the current conversation from the UI state read at
 * click time.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.activity.common.ActivityAction
import androidx.compose.runtime.State

internal class ThreadMuteToggle(
    private val action: ActivityAction,
    private val uiState: State<ActivityTextAndPhoneUiState>
) : () -> Unit {
    override fun invoke() {
        // isMuted is the negation of isStarred, so isStarred true sends isMuted false.
        action.setThreadMuted(
            thread = uiState.value.conversationID,
            isMuted = !uiState.value.isStarred
        )
    }
}
