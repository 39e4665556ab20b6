/*
 * Holds two nested classes, BindsModule and KeyModule, each declaring no members and only a
 * private constructor.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches;

public final class DDOnboardingBreachesViewModel_HiltModules {
  private DDOnboardingBreachesViewModel_HiltModules() {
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
