/*
 * Wraps two empty nested types, BindsModule and KeyModule; all constructors are private, so no
 * code outside this class can create or extend them.
 */
package app.android.cloaked.features.wallet.kyc.intro;

public final class CardsIntroductionViewModel_HiltModules {
  private CardsIntroductionViewModel_HiltModules() {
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
