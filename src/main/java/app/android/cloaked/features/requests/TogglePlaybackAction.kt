/*
 * A no-argument callback object that forwards each invocation to the view model's onPlayClicked.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.features.activity.voicemail.VoicemailViewModel

private class TogglePlaybackAction(
    private val viewModel: VoicemailViewModel
) : () -> Unit {
    override fun invoke(){
        viewModel.onPlayClicked()
    }
}
