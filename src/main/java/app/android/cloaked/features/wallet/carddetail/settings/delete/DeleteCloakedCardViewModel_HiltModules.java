/*
 * Groups two nested classes, abstract BindsModule and final KeyModule. Every constructor is
 * private, so none can be created outside this top-level class.
 */
package app.android.cloaked.features.wallet.carddetail.settings.delete;

public final class DeleteCloakedCardViewModel_HiltModules {
  private DeleteCloakedCardViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
