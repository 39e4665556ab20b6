package app.android.cloaked.features.callslog.voicemail;

import xb.b_2;

public final class VoicemailTranscriptViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.callslog.voicemail.VoicemailTranscriptViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Builds an instance in InstanceHolder's static initializer, which runs only on its first
      // use.
      new VoicemailTranscriptViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
