/*
 * Only private constructors: the outer class, abstract BindsModule and final KeyModule have no
 * other members and cannot be instantiated from outside.
 */
package app.android.cloaked.features.activity.voicemail;

public final class VoicemailViewModel_HiltModules {
  private VoicemailViewModel_HiltModules() {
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
