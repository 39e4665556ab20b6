/*
 * Only private constructors: the outer class, abstract BindsModule and final KeyModule have no
 * other members and cannot be instantiated from outside.
 */
package app.android.cloaked.features.activity.init.call;

public final class InitCallActivityViewModel_HiltModules {
  private InitCallActivityViewModel_HiltModules() {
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
