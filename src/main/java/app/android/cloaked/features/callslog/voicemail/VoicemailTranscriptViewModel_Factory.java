package app.android.cloaked.features.callslog.voicemail;

import xb.b_2;

/**
 * Implements b_2 for VoicemailTranscriptViewModel.
 */
public final class VoicemailTranscriptViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
