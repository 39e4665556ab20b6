/*
 * Supplies one constant fully qualified class name through PropertyTypeReader.get, and adds a
 * nested holder whose static initializer builds one factory when first initialized.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro;

import provider.PropertyTypeReader;

public final class DDOnboardingSetupIntroViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public Object get() {
    // Because this is a string literal, each call returns the same interned String instance, typed
    // as Object, so callers must cast it to use it as text.
    return "app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingSetupIntroViewModel";
  }

  public static final class InstanceHolder {
    // An instance is created on class load but not kept.
    static {
      new DDOnboardingSetupIntroViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
