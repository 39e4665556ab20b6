/*
 * Groups abstract BindsModule and final KeyModule. Every constructor is private, so neither they
 * nor the outer class can be created from outside.
 */
package app.android.cloaked.features.wallet.carddetail;

public final class CloakedCardDetailViewModel_HiltModules {
  private CloakedCardDetailViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
