/*
 * Implements PropertyTypeReader by returning a fixed class-name string; a nested holder builds one
 * instance in its static initializer, which the outer class never triggers itself.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet;

import inject.PropertyTypeReader;

public final class PendingContactDetailsBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Fully qualified name of the bottom-sheet view model class in this package, the same String
    // on every call.
    return "app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet.PendingContactDetailsBottomSheetViewModel";
  }

  public static final class InstanceHolder {
    // Creates the factory when the holder class is loaded.
    static {
      new PendingContactDetailsBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
