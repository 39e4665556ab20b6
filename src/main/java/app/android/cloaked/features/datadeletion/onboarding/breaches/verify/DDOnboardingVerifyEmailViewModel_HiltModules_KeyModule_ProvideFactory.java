/*
 * Supplies one constant fully qualified class name through PropertyTypeReader.get, and adds a
 * nested holder whose static initializer builds a single factory the first time the holder is
 * initialized.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify;

import provider.PropertyTypeReader;

public final class DDOnboardingVerifyEmailViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public Object get() {
    // Because this is a string literal, each call returns the same interned String instance, typed
    // as Object, so callers must cast it before treating it as text.
    return "app.android.cloaked.features.datadeletion.onboarding.breaches.verify.DDOnboardingVerifyEmailViewModel";
  }

  public static final class InstanceHolder {
    // An instance is created on class load but not kept.
    static {
      new DDOnboardingVerifyEmailViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
