/*
 * get() hands back one fixed fully qualified class name as a String, the same on every call.
 * InstanceHolder's static block creates a single instance of this factory when the JVM initializes
 * that holder class, which happens at most once.
 */
package app.android.cloaked.features.identity.detail.sharing.permission;

import inject.PropertyTypeReader;

public final class IdentitySharingPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // The name is a literal, so a rename of the named class does not update it.
    return "app.android.cloaked.features.identity.detail.sharing.permission.IdentitySharingPermissionViewModel";
  }

  public static final class InstanceHolder {
    static {
      new IdentitySharingPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
