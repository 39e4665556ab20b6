/*
 * Groups two nested holder classes under an outer class that cannot be instantiated from outside,
 * since its constructor is private.
 */
package app.android.cloaked.features.wallet.create;

public final class CreateCloakedCardViewModel_HiltModules {
  private CreateCloakedCardViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }

  /**
   * Abstract and with a private constructor, so it can only be extended from inside the outer
   * class.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
