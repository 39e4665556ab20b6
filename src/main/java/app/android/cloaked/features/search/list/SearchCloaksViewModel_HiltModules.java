/*
 * Groups an abstract BindsModule and a final KeyModule; private constructors block instantiation
 * from outside.
 */
package app.android.cloaked.features.search.list;

public final class SearchCloaksViewModel_HiltModules {
  private SearchCloaksViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
