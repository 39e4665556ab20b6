/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * VerifiedPhonesInformationalViewModel as a string literal. Because literals are interned, each
 * call returns the same String object.
 */
package app.android.cloaked.features.activity.init.info.phone;

import provider.PropertyTypeReader;

public final class VerifiedPhonesInformationalViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.init.info.phone.VerifiedPhonesInformationalViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Created on first initialization of InstanceHolder, following Java class-initialization
     * rules.
     */
    private static final VerifiedPhonesInformationalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifiedPhonesInformationalViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
