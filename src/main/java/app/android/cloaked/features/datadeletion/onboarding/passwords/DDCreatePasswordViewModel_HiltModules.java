/*
 * Groups an empty abstract BindsModule and an empty final KeyModule; every constructor is private,
 * which blocks instantiation from outside.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords;

public final class DDCreatePasswordViewModel_HiltModules {
  private DDCreatePasswordViewModel_HiltModules() {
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
