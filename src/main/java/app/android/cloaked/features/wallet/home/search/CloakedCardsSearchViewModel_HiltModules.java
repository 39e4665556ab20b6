/*
 * Declares two empty nested types, BindsModule and KeyModule; private constructors on them and on
 * this class prevent instances outside it.
 */
package app.android.cloaked.features.wallet.home.search;

public final class CloakedCardsSearchViewModel_HiltModules {
  private CloakedCardsSearchViewModel_HiltModules() {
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
