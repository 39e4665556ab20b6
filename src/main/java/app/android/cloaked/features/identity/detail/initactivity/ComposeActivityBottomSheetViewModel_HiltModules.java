/*
 * Groups two empty nested classes, with every constructor private so that no instances of the
 * three classes can be made outside them.
 */
package app.android.cloaked.features.identity.detail.initactivity;

public final class ComposeActivityBottomSheetViewModel_HiltModules {
  private ComposeActivityBottomSheetViewModel_HiltModules() {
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
