/*
 * get() returns one fully qualified class-name String, identical on every call. The static block
 * in InstanceHolder constructs a single instance of this factory when the JVM first initializes
 * that holder class.
 */
package app.android.cloaked.features.identity.select;

import inject.PropertyTypeReader;

public final class SelectIdentityViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // A literal, so it must be kept in step with the named class by hand.
    return "app.android.cloaked.features.identity.select.SelectIdentityViewModel";
  }

  public static final class InstanceHolder {
    static {
      new SelectIdentityViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
