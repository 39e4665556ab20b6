/*
 * Implements VoicemailViewModelFactory, but createViewModel never reads its voicemail argument and
 * never returns a VoicemailViewModel, because throw null raises a NullPointerException.
 */
package app.android.cloaked.features.activity.voicemail;

import app.android.cloaked.domain.entities.CallVoicemail;

public final class VoicemailViewModelFactory_Impl implements VoicemailViewModelFactory {
  @Override
  public final VoicemailViewModel createViewModel(CallVoicemail voicemail) {
    throw null;
  }
}
