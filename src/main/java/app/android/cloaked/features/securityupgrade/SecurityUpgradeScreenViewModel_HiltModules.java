/*
 * Groups an abstract BindsModule and a final KeyModule; their private constructors block any
 * instantiation from outside.
 */
package app.android.cloaked.features.securityupgrade;

public final class SecurityUpgradeScreenViewModel_HiltModules {
  private SecurityUpgradeScreenViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
