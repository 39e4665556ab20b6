/*
 * Encloses KeyModule and abstract BindsModule; private constructors throughout stop instantiation
 * from outside this file.
 */
package app.android.cloaked.features.wallet.transactions.filter;

public final class FilterCardTransactionsViewModel_HiltModules {
  private FilterCardTransactionsViewModel_HiltModules() {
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
