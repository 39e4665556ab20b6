package app.android.cloaked.features.activity.common

import O0.e_2
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.CallVoicemail
import kotlin.time.Duration

internal class VoiceMailViewPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Preview data: zero duration and empty identifiers, with the transcription taken from a
        // string resource.
        VoiceMailView(
            voiceMailEntity = CallVoicemail(
                voicemailID = 0,
                voicemailUUID = "",
                duration = Duration.ZERO,
                transcription = e_2.a(2131954275),
            ),
        )
    }
}
