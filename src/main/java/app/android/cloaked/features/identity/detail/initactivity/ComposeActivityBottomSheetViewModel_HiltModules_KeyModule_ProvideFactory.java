/*
 * get() returns the constant string naming ComposeActivityBottomSheetViewModel; being a literal,
 * it is the same interned reference on every call.
 */
package app.android.cloaked.features.identity.detail.initactivity;

import inject.PropertyTypeReader;

public final class ComposeActivityBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.initactivity.ComposeActivityBottomSheetViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs a single time, during class initialization of InstanceHolder.
      new ComposeActivityBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
