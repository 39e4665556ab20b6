/*
 * Holds the empty nested classes KeyModule and BindsModule; each class has only a private
 * constructor, blocking outside instantiation.
 */
package app.android.cloaked.features.datasetup;

public final class InitialDataSetupScreenViewModel_HiltModules {
  private InitialDataSetupScreenViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}
  }

  public abstract static class BindsModule {
    private BindsModule() {}
  }
}
