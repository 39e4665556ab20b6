/*
 * Contains no logic; the outer class and both nested classes have private constructors, so outside
 * code cannot instantiate them.
 */
package app.android.cloaked.features.identity.select;

public final class SelectIdentityViewModel_HiltModules {
  private SelectIdentityViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}
  }

  public abstract static class BindsModule {
    private BindsModule() {}
  }
}
