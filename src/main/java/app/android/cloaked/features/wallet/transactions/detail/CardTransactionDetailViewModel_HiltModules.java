/*
 * Groups an abstract BindsModule and a final KeyModule, and all constructors here are private, so
 * only this file's own code could instantiate them.
 */
package app.android.cloaked.features.wallet.transactions.detail;

public final class CardTransactionDetailViewModel_HiltModules {
  private CardTransactionDetailViewModel_HiltModules() {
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
