/*
 * Holds no state or methods; the outer class and both nested classes have private constructors, so
 * code outside each class cannot instantiate it.
 */
package app.android.cloaked.features.identity.detail.sharing.detail;

public final class IdentitySharingDetailViewModel_HiltModules {
  private IdentitySharingDetailViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}
  }

  public abstract static class BindsModule {
    private BindsModule() {}
  }
}
