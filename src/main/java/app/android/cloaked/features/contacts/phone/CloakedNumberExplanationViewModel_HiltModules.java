/*
 * Holds two nested classes, BindsModule and KeyModule, each declaring no members and only a
 * private constructor.
 */
package app.android.cloaked.features.contacts.phone;

public final class CloakedNumberExplanationViewModel_HiltModules {
  private CloakedNumberExplanationViewModel_HiltModules() {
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
