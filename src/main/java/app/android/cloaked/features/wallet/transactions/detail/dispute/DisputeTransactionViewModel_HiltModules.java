/*
 * Holds KeyModule and abstract BindsModule; all three constructors are private, which blocks
 * instantiation from outside this file.
 */
package app.android.cloaked.features.wallet.transactions.detail.dispute;

public final class DisputeTransactionViewModel_HiltModules {
  private DisputeTransactionViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
