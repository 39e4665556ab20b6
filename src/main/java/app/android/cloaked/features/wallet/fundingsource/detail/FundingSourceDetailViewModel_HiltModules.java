/*
 * Groups two empty nested types, BindsModule and KeyModule; every constructor is private, so none
 * can be instantiated or subclassed from outside this class.
 */
package app.android.cloaked.features.wallet.fundingsource.detail;

public final class FundingSourceDetailViewModel_HiltModules {
  private FundingSourceDetailViewModel_HiltModules() {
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
