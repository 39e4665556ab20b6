/*
 * Nests two classes, one final and one abstract, inside an outer class that cannot be instantiated
 * from outside because of its private constructor.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid;

public final class CreatePlaidFundingSourceViewModel_HiltModules {
  private CreatePlaidFundingSourceViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }

  /**
   * Abstract, and its private constructor lets only code within the enclosing class extend it.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
