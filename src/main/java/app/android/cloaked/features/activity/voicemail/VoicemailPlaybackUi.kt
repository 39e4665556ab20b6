/*
 * Draws one voicemail player row: a spinner while the download is in progress, otherwise a
 * play/pause button, then a seek slider and the remaining time. playbackUi reads the download and
 * playback state and passes whole-second values to playbackSlider. playbackSlider reports a seek
 * only when the user finishes a touch gesture. Taps and seeks leave through the callbacks, and the
 * row keeps no playback state of its own.
 */
package app.android.cloaked.features.activity.voicemail

import android.text.format.DateUtils
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.CircleIconButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * While untouched, the slider shows the external position. While pressed or dragged, it shows its
 * own sliderValue, so incoming position updates don't pull the thumb away from the finger. The
 * seek is reported once, when the gesture ends.
 */
@Composable
fun playbackSlider(
    modifier: Modifier,
    duration: Float,
    position: Float,
    onSeekChanged: (Float) -> Unit,
) {
    // Shared with the Slider so its press and drag interactions can be observed here and drive
    // useExternalValue.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource.collectIsPressedAsState()
    val isDragged by interactionSource.collectIsDraggedAsState()

    // Seeded once with position at first composition. After that it changes only through
    // onValueChange, not when position changes.
    var sliderValue by remember { mutableFloatStateOf(position) }

    // Follow the external position unless the user is touching the slider
    val useExternalValue by remember { derivedStateOf { !isPressed && !isDragged } }

    // onValueChangeFinished hands over sliderValue, the last value stored by onValueChange. The
    // range 0..duration uses whatever units the caller passes, which is whole seconds when called
    // from playbackUi.
    Slider(
        value = if (useExternalValue) position else sliderValue,
        onValueChange = { sliderValue = it },
        modifier = modifier,
        enabled = true,
        valueRange = 0f..duration,
        steps = 0,
        onValueChangeFinished = { onSeekChanged(sliderValue) },
        colors = SliderDefaults.colors(
            thumbColor = Colors.Primary.getPrimaryDisabled(),
            activeTrackColor = Colors.Primary.getPrimaryDisabled(),
            inactiveTrackColor = Colors.Primary.getPrimaryAccent(),
        ),
        interactionSource = interactionSource,
    )
}

/**
 * Duration and position are truncated to whole seconds before reaching the slider, so
 * onSeekChanged receives seconds as a Float. For example, a position of 2.9 s becomes 2f. The
 * remaining time is shown through DateUtils.formatElapsedTime, which formats seconds as MM:SS or
 * H:MM:SS.
 */
@Composable
fun playbackUi(
    downloadState: VoicemailDownloadState,
    playbackState: VoicemailPlaybackState,
    onSeekChanged: (Float) -> Unit,
    toggleIsPlaying: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Playback button
        if (downloadState is VoicemailDownloadState.InProgress) {
            // Uses the same fillMaxSize and square aspectRatio as the button, so the row keeps its
            // shape when the spinner is replaced.
            Box(
                modifier = Modifier.fillMaxSize().aspectRatio(1f),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Colors.Accent.getAccent(),
                )
            }
        } else {
            CircleIconButton(
                icon = when {
                    // Shows the pause icon while audio plays and the play arrow otherwise. Either
                    // way, the tap goes to toggleIsPlaying.
                    playbackState.isAudioPlaying -> Icons.Rounded.Pause
                    else -> Icons.Rounded.PlayArrow
                },
                onClick = toggleIsPlaying,
                modifier = Modifier.fillMaxSize().aspectRatio(1f),
                PaddingValues(4.dp),
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        // Seek bar
        playbackSlider(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            duration = playbackState.audioDuration.inWholeSeconds.toFloat(),
            position = playbackState.currentPosition.inWholeSeconds.toFloat(),
            onSeekChanged = onSeekChanged,
        )

        Spacer(modifier = Modifier.width(10.dp))

        // Remaining time
        Text(
            text = DateUtils.formatElapsedTime(
                playbackState.remaining.inWholeSeconds
            ),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.footnoteBold,
        )
    }
}

@PreviewLightDark
@Composable
private fun VoicemailPlaybackUiPreview() {
    InLightAndDarkTheme {
        Column(modifier = Modifier.size(100.dp)) {
            // The preview uses 120 ms of audio. inWholeSeconds turns that into 0, so the slider
            // range here is 0f..0f.
            playbackUi(
                downloadState = VoicemailDownloadState.NotStarted,
                playbackState = VoicemailPlaybackState(
                    currentPosition = Duration.ZERO,
                    audioDuration = 120.milliseconds,
                    isAudioPlaying = false,
                ),
                onSeekChanged = {},
                toggleIsPlaying = {},
            )
        }
    }
}
