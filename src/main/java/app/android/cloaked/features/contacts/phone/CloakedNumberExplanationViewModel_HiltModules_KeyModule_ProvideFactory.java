/*
 * Implements b_2 by having get() return one constant string that names
 * CloakedNumberExplanationViewModel together with its full package path.
 */
package app.android.cloaked.features.contacts.phone;

import xb.b_2;

public final class CloakedNumberExplanationViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // A string literal is interned, so every call hands back the same String object.
    return "app.android.cloaked.features.contacts.phone.CloakedNumberExplanationViewModel";
  }

  public static final class InstanceHolder {
    // Creates an instance when the holder class is loaded.
    static {
      new CloakedNumberExplanationViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
