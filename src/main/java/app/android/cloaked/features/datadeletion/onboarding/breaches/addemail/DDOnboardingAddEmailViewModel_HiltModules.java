/*
 * Holds two nested classes, BindsModule and KeyModule, each declaring no members and only a
 * private constructor, so neither can be created outside this file.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.addemail;

public final class DDOnboardingAddEmailViewModel_HiltModules {
  private DDOnboardingAddEmailViewModel_HiltModules() {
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
