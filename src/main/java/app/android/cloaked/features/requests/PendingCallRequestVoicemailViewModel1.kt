/*
 * Builds the voicemail player's view model for one captured CallVoicemail by handing it to
 * whichever VoicemailViewModelFactory the caller supplies.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.features.activity.voicemail.VoicemailViewModel
import app.android.cloaked.features.activity.voicemail.VoicemailViewModelFactory

internal class PendingCallRequestVoicemailViewModel1(
    private val voicemail: CallVoicemail,
) : Function1<VoicemailViewModelFactory, VoicemailViewModel> {
    override fun invoke(factory: VoicemailViewModelFactory): VoicemailViewModel = factory.createViewModel(voicemail)
}
