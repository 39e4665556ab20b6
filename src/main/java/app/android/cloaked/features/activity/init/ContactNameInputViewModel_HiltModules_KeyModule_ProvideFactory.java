/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * ContactNameInputViewModel as a string literal. Every call returns the same interned String.
 */
package app.android.cloaked.features.activity.init;

import provider.PropertyTypeReader;

public final class ContactNameInputViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.init.ContactNameInputViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Initialized lazily, on first use of InstanceHolder, following Java class-initialization
     * rules.
     */
    private static final ContactNameInputViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactNameInputViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
