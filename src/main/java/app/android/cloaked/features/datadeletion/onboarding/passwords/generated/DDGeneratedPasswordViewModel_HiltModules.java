/*
 * Holds an empty abstract BindsModule and an empty final KeyModule; the outer class and both
 * nested ones have private constructors, so none can be created from outside.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.generated;

public final class DDGeneratedPasswordViewModel_HiltModules {
  private DDGeneratedPasswordViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
