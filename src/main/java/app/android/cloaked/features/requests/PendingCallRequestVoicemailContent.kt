/*
 * Centers the voicemail player in a box whose height is the spacing value taken as dp, and wires
 * the player's callbacks to action objects built from actions and model.
 */
package app.android.cloaked.features.requests

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun PendingCallRequestVoicemailContent(
    spacing: Float,
    model: PendingCallRequestUiModel,
    actions: PendingRequestsActions,
) {
    Box(
        modifier = Modifier.height(spacing.dp),
        contentAlignment = Alignment.Center
    ) {
        // The error handler passes download errors unchanged to actions.onError, and the other two
        // callbacks also receive the model.
        PendingCallRequestVoicemail(
            voicemail = model.voicemail,
            onVoicemailDownloadError = VoicemailDownloadErrorHandler(actions),
            onApprove = OpenVoicemailTranscriptAction(actions, model),
            onDecline = MarkCallReadAction(actions, model)
        )
    }
}
