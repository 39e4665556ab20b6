/*
 * Nests two classes, one final and one abstract, in an outer class that outside code cannot
 * instantiate, since its constructor is private.
 */
package app.android.cloaked.features.wallet.fundingsource.create.stripe;

public final class CreateStripeFundingSourceViewModel_HiltModules {
  private CreateStripeFundingSourceViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }

  /**
   * Being abstract with a private constructor, it can be subclassed only from inside the enclosing
   * class.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
