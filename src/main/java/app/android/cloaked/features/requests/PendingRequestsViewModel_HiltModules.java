/*
 * Groups an abstract BindsModule and a final KeyModule; private constructors block instantiation
 * from outside.
 */
package app.android.cloaked.features.requests;

public final class PendingRequestsViewModel_HiltModules {
  private PendingRequestsViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
