/*
 * A PropertyTypeReader whose get() returns the search-cloaks view model's fully qualified class
 * name as a fixed string; InstanceHolder's static block creates one instance on first
 * initialization.
 */
package app.android.cloaked.features.search.list;

import provider.PropertyTypeReader;

public final class SearchCloaksViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.search.list.SearchCloaksViewModel";
  }

  public static final class InstanceHolder {
    static {
      new SearchCloaksViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
