/*
 * Contains two empty nested types, BindsModule and KeyModule, each with a private constructor, as
 * does the enclosing class, blocking outside instantiation.
 */
package app.android.cloaked.features.wallet.home.cards;

public final class CloakedCardListViewModel_HiltModules {
  private CloakedCardListViewModel_HiltModules() {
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
