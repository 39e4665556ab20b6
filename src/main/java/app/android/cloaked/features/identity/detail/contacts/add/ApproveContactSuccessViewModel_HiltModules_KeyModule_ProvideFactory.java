/*
 * Implements PropertyTypeReader by returning a fixed class-name string; a nested holder builds one
 * instance in its static initializer.
 */
package app.android.cloaked.features.identity.detail.contacts.add;

import inject.PropertyTypeReader;

public final class ApproveContactSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Fully qualified name of the view model class in this package, the same String on every call.
    return "app.android.cloaked.features.identity.detail.contacts.add.ApproveContactSuccessViewModel";
  }

  public static final class InstanceHolder {
    // Creates the factory when the holder class is loaded.
    static {
      new ApproveContactSuccessViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
