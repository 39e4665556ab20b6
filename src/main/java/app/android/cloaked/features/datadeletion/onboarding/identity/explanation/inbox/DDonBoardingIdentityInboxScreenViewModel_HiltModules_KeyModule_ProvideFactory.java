/*
 * Supplies one constant fully qualified class name through PropertyTypeReader.get, and adds a
 * nested holder whose static initializer builds a single factory the first time that holder is
 * initialized.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox;

import provider.PropertyTypeReader;

public final class DDonBoardingIdentityInboxScreenViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public Object get() {
    // Because this is a string literal, each call returns the same interned String instance, typed
    // as Object, so callers must cast it before using it as text or comparing it.
    return "app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox.DDonBoardingIdentityInboxScreenViewModel";
  }

  public static final class InstanceHolder {
    // An instance is created on class load but not kept.
    static {
      new DDonBoardingIdentityInboxScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
