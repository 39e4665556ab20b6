/*
 * Places an abstract BindsModule and a final KeyModule inside an outer class whose constructor is
 * private, and both nested classes have private constructors of their own.
 */
package app.android.cloaked.features.wallet.spendinglimit;

public final class SetSpendingLimitViewModel_HiltModules {
  private SetSpendingLimitViewModel_HiltModules() {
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
