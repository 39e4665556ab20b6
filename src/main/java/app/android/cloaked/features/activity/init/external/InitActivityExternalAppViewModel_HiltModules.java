/*
 * Declares only private constructors: the outer class, its abstract BindsModule and its final
 * KeyModule hold no other members, so none can be instantiated from outside.
 */
package app.android.cloaked.features.activity.init.external;

public final class InitActivityExternalAppViewModel_HiltModules {
  private InitActivityExternalAppViewModel_HiltModules() {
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
