/*
 * Holds the empty nested classes KeyModule and BindsModule; each class has only a private
 * constructor, blocking outside instantiation.
 */
package app.android.cloaked.features.home.recentlyusedidentities;

public final class RecentlyUsedIdentityViewModel_HiltModules {
  private RecentlyUsedIdentityViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}
  }

  public abstract static class BindsModule {
    private BindsModule() {}
  }
}
