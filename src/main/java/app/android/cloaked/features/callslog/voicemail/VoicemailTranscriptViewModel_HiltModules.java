package app.android.cloaked.features.callslog.voicemail;

public final class VoicemailTranscriptViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private VoicemailTranscriptViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
