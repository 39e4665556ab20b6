/*
 * Nests abstract BindsModule and final KeyModule, each with only a private constructor, inside a
 * holder that also cannot be built from outside.
 */
package app.android.cloaked.features.wallet;

public final class WalletLandingPageViewModel_HiltModules {
  private WalletLandingPageViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
