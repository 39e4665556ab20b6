/*
 * A PropertyTypeReader whose get returns a constant String naming DDPhoneNumberScanViewModel by
 * its full class name.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan;

import injection.PropertyTypeReader;

public final class DDPhoneNumberScanViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.datadeletion.phonenumberscan.DDPhoneNumberScanViewModel";
  }

  public static final class InstanceHolder {
    static {
      new DDPhoneNumberScanViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
