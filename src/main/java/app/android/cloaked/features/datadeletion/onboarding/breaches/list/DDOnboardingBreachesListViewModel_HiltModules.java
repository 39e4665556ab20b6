/*
 * Holds two nested classes that declare no members; the private constructors keep other top-level
 * classes from instantiating the holder or KeyModule, and BindsModule is abstract as well.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list;

public final class DDOnboardingBreachesListViewModel_HiltModules {
  private DDOnboardingBreachesListViewModel_HiltModules() {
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
