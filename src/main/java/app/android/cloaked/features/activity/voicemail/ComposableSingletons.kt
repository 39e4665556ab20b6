/*
 * Holds one composable lambda that draws playbackUi with fixed sample data: a finished download,
 * audio paused at 0 of 100 seconds, callbacks that do nothing, and a 300 by 32 dp size.
 */
package app.android.cloaked.features.activity.voicemail

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.time.Duration.Companion.seconds

internal object ComposableSingletons {
    /**
     * The path passed to Finished is a literal and no file is read, so only the paused layout is
     * shown.
     */
    val `lambda-1`: @Composable (() -> Unit) = {
        playbackUi(
            downloadState = VoicemailDownloadState.Finished("file_path"),
            playbackState = VoicemailPlaybackState(
                isAudioPlaying = false,
                currentPosition = 0.seconds,
                audioDuration = 100.seconds,
            ),
            onSeekChanged = {},
            toggleIsPlaying = {},
            modifier = Modifier
                .width(width = 300.dp)
                .height(height = 32.dp),
        )
    }
}
