/*
 * Preview composable that places the voicemail transcript bottom sheet, called with no arguments,
 * inside the caller's column.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.callslog.voicemail.VoicemailTranscriptBottomSheetUi

@Composable
fun ColumnScope.CallsLogBottomSheetPreview(backStackEntry: NavBackStackEntry) {
    VoicemailTranscriptBottomSheetUi()
}
