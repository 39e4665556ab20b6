/*
 * Calls onPlay if audio is already playing when the effect launches. The effect is keyed on the
 * State object, not its value, so later playback changes don't rerun it.
 */
package app.android.cloaked.features.requests

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import app.android.cloaked.features.activity.voicemail.VoicemailPlaybackState

@Composable
private fun playbackStartedEffect(playbackState: State<VoicemailPlaybackState>, onPlay: () -> Unit) = LaunchedEffect(key1 = playbackState){
    if(playbackState.value.isAudioPlaying) onPlay()
}
