/*
 * Holds two empty nested types, BindsModule and KeyModule; private constructors keep all three
 * from being built or extended elsewhere.
 */
package app.android.cloaked.features.wallet.home;

public final class WalletHomeViewModel_HiltModules {
  private WalletHomeViewModel_HiltModules() {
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
