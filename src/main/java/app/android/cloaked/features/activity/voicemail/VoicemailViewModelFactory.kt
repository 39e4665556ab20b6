/*
 * Assisted factory that builds a VoicemailViewModel for a CallVoicemail passed in at runtime;
 * VoicemailViewModel names it in its HiltViewModel annotation.
 */
package app.android.cloaked.features.activity.voicemail

import app.android.cloaked.domain.entities.CallVoicemail
import dagger.assisted.AssistedFactory

@AssistedFactory
interface VoicemailViewModelFactory {
    fun createViewModel(voicemail: CallVoicemail): VoicemailViewModel
}
