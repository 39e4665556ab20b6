/*
 * Has no members; each of the three classes has a private constructor, so none can be created
 * outside itself.
 */
package app.android.cloaked.features.inbox;

public final class InboxViewModel_HiltModules {
  private InboxViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}
  }

  public abstract static class BindsModule {
    private BindsModule() {}
  }
}
