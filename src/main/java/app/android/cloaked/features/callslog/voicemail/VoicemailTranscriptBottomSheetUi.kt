/*
 * Shows a voicemail's player and transcript in a bottom sheet. VoicemailTranscriptBottomSheetUi
 * reads the call activity from a sheet-level view model. Once that activity carries voicemail
 * content, it builds a VoicemailViewModel for that voicemail and collects its playback, download
 * and transcription flows. It passes their current values, plus seek and play callbacks, to
 * VoicemailTranscriptBottomSheetContent. That composable holds no state: it draws the handle,
 * title, bordered player and transcript, and reports user actions only through the callbacks.
 * Errors from the voicemail view model appear as snackbars over the sheet.
 */
package app.android.cloaked.features.callslog.voicemail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.activity.voicemail.VoicemailDownloadState
import app.android.cloaked.features.activity.voicemail.VoicemailPlaybackState
import app.android.cloaked.features.activity.voicemail.VoicemailViewModel
import app.android.cloaked.features.activity.voicemail.VoicemailViewModelFactory
import app.android.cloaked.features.activity.voicemail.playbackUi
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun VoicemailTranscriptBottomSheetUi() {
    val sheetViewModel = hiltViewModel<VoicemailTranscriptViewModel>()

    // If callActivity is null, or has no call content or voicemail, nothing is composed, so the
    // sheet stays blank until that data arrives.
    sheetViewModel.callActivity
        .collectAsState().value
        ?.callContent
        ?.voicemail
        ?.let { content ->
            val viewModel = hiltViewModel<VoicemailViewModel, VoicemailViewModelFactory>(
                key = content.id.toString(),
            ) { factory -> factory.createViewModel(content) }
            // remember keeps one host across recompositions, so a snackbar shown from the error
            // collector is not dropped when playback or transcript state changes.
            val snackbarHostState = remember { SnackbarHostState() }
            val context = LocalContext.current
            // Every emitted error shows the same generic load-failure message; the error value
            // itself is not shown to the user.
            viewModel.errors.collectDestinationResumed {
                snackbarHostState.showSnackbar(context.getString(R.string.failed_to_load_call_activity))
            }
            // Each of these three states is read through .value below, so the content recomposes
            // whenever any one of the flows emits.
            val playbackState = viewModel.playbackState.collectStateDestinationStarted()
            val transcript = viewModel.transcription.collectStateDestinationStarted()
            val downloadState = viewModel.downloadState.collectStateDestinationStarted()
            // The snackbar host is declared after the content in the same Box, so it draws on top
            // of the sheet rather than below it.
            Box {
                VoicemailTranscriptBottomSheetContent(
                    downloadState = downloadState.value,
                    playbackState = playbackState.value,
                    onSeek = viewModel::seekTo,
                    onToggle = viewModel::onPlayClicked,
                    transcript = transcript.value,
                )
                StandardSnackbarHost(snackbarHostState)
            }
        }
}

@Composable
fun VoicemailTranscriptBottomSheetContent(
    downloadState: VoicemailDownloadState,
    playbackState: VoicemailPlaybackState,
    transcript: String?,
    onSeek: (Float) -> Unit,
    onToggle: () -> Unit,
) {
    // Only the top corners are rounded, so the surface sits flush against the bottom edge like a
    // sheet.
    Surface(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp, top = 8.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .height(4.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Colors.Primary.primaryStrong)
            )
            Spacer(Modifier.height(12.dp))
            Text(stringResource(R.string.call_activity_title_voicemail_transcript))
            Spacer(Modifier.height(20.dp))
            // The player gets its own rounded, outlined surface, which separates it from the
            // transcript text below.
            Surface(
                shape = RoundedCornerShape(20.dp),
                border = BorderStroke(1.dp, Colors.Primary.primaryStrong),
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                playbackUi(
                    downloadState = downloadState,
                    playbackState = playbackState,
                    onSeekChanged = onSeek,
                    toggleIsPlaying = onToggle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .height(32.dp),
                )
            }
            Spacer(Modifier.height(24.dp))
            // A non-null transcript is wrapped in curly quotes, and null falls back to the
            // placeholder string. An empty transcript is still non-null, so it shows as just the
            // two quote marks.
            Text(
                text = transcript?.let { "“$it”" }
                    ?: stringResource(R.string.voicemail_playback_transcript_placeholder),
                style = TextStyles.subtitle2
            )
        }
    }
}
