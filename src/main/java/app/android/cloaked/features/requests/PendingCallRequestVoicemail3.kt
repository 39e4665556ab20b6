/*
 * Draws one row for a pending call request's voicemail: a player that fills the spare width, an 8
 * dp gap, then a 24 dp button that shows a text and calls onDismiss. The three State values are
 * read inside invoke, so each composition uses their current values. Play, pause and seek actions
 * go straight to the VoicemailViewModel.
 */
package app.android.cloaked.features.requests

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.activity.voicemail.VoicemailDownloadState
import app.android.cloaked.features.activity.voicemail.VoicemailPlaybackState
import app.android.cloaked.features.activity.voicemail.VoicemailPlaybackUi
import app.android.cloaked.features.activity.voicemail.VoicemailViewModel
import kotlin.Unit

internal class PendingCallRequestVoicemail3(
    private val downloadState: State<VoicemailDownloadState>,
    private val playbackState: State<VoicemailPlaybackState>,
    private val message: State<String>,
    private val viewModel: VoicemailViewModel,
    private val onDismiss: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // When the changed flags mask to 2 and the composer allows skipping, the row is left as it
        // was last drawn.
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the player whatever width the spacer and the button leave. Seek
            // positions arrive as a fraction and are passed twice, as a Double and as a whole
            // percent cut down by toInt, so 0.375 becomes 0.375 and 37.
            VoicemailPlaybackUi(
                downloadState = downloadState.value,
                playbackState = playbackState.value,
                onTogglePlayPause = { viewModel.togglePlayPause() },
                onSeekChanged = { position -> 
                	viewModel.seekToFraction(position.toDouble(), (100f * position).toInt()) 
                },
                modifier = Modifier.weight(1.0f).height(32.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(24.dp),
            ) {
                // The button holds message.value as text rather than an icon.
                Text(text = message.value)
            }
        }
    }
}
