/*
 * Tracks a voicemail download through three states: not started, in progress with a text progress
 * value, and finished with the file path.
 */
package app.android.cloaked.features.activity.voicemail

sealed class VoicemailDownloadState {
    object NotStarted : VoicemailDownloadState()
    data class InProgress(
        val progress: String,
    ) : VoicemailDownloadState()
    data class Finished(
        val voicemailFilePath: String,
    ) : VoicemailDownloadState()
}
