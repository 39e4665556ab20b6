/*
 * A PropertyTypeReader whose get() returns the security-upgrade screen view model's fully
 * qualified class name as a fixed string; InstanceHolder's static block creates one instance when
 * that holder class is first initialized.
 */
package app.android.cloaked.features.securityupgrade;

import provider.PropertyTypeReader;

public final class SecurityUpgradeScreenViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.securityupgrade.SecurityUpgradeScreenViewModel";
  }

  public static final class InstanceHolder {
    static {
      new SecurityUpgradeScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
