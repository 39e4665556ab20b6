/*
 * Holds a snapshot of voicemail playback: whether audio is playing, the current position, the
 * total length, and the time left.
 */
package app.android.cloaked.features.activity.voicemail

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The remaining time is computed when the state is built; for example, 30 s length and 12.5 s
 * position give 17.5 s, and a position past the end gives a negative value.
 */
data class VoicemailPlaybackState(
    val isAudioPlaying: Boolean,
    val currentPosition: Duration,
    val audioDuration: Duration
) {
    // Time left to play, computed in seconds
    val remaining = (audioDuration.toDouble(DurationUnit.SECONDS) - currentPosition.toDouble(DurationUnit.SECONDS)).toDuration(DurationUnit.SECONDS)
}
