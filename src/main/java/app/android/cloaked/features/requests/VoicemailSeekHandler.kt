/*
 * A callback object that forwards each seek value, unchanged, to the view model's seekTo.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.features.activity.voicemail.VoicemailViewModel

private class VoicemailSeekHandler(
    private val viewModel: VoicemailViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float){
        viewModel.seekTo(value)
    }
}
