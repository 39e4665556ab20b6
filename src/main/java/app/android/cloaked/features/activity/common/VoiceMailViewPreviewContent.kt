/*
 * Preview content that renders VoiceMailView with a sample voicemail: ID 0, an empty URL, zero
 * duration, and transcription text taken from a string resource.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallVoicemailId
import kotlin.time.Duration

internal class VoiceMailViewPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VoiceMailView(
            voicemail = CallVoicemail(
                id = CallVoicemailId(0),
                url = "",
                duration = Duration.ZERO,
                transcriptionText = stringResource(2131954275),
            ),
        )
    }
}
