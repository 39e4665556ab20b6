/*
 * Holds two nested classes that declare no members; private constructors keep other top-level
 * classes from instantiating the holder or KeyModule.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro;

public final class DDOnboardingIntroViewModel_HiltModules {
  private DDOnboardingIntroViewModel_HiltModules() {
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
