package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.activity.common.ActivityAction
import c0.x1_2

internal class ThreadMuteToggle(
    private val action: ActivityAction,
    private val uiState: x1_2<ActivityTextAndPhoneUiState>
) : () -> Unit {
    /**
     * Reads the state at tap time, so muting toggles from the current flag: when isStarred is
     * true, muted is sent as false.
     */
    override fun invoke() {
        action.setThreadMuted(
            conversationID = uiState.value.conversationID,
            muted = !uiState.value.isStarred
        )
    }
}
