/*
 * A PropertyTypeReader whose get hands back the fully qualified class name of the matching view
 * model as a constant String, plus a holder class that builds one instance.
 */
package app.android.cloaked.features.datadeletion.onboarding.outro.platforms;

import injection.PropertyTypeReader;

public final class OtherPlatformsInfoViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.datadeletion.onboarding.outro.platforms.OtherPlatformsInfoViewModel";
  }

  public static final class InstanceHolder {
    static {
      new OtherPlatformsInfoViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
