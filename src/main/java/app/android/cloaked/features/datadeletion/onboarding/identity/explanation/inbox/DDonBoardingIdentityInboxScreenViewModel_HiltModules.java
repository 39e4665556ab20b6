/*
 * Holds two nested classes that declare no members; private constructors keep other top-level
 * classes from instantiating the holder or KeyModule, while BindsModule is also abstract and
 * cannot be instantiated.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox;

public final class DDonBoardingIdentityInboxScreenViewModel_HiltModules {
  private DDonBoardingIdentityInboxScreenViewModel_HiltModules() {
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
