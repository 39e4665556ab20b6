/*
 * A PropertyTypeReader whose get() returns the pending-requests view model's fully qualified class
 * name as a fixed string; InstanceHolder's static block creates one instance when that holder
 * class is first initialized.
 */
package app.android.cloaked.features.requests;

import provider.PropertyTypeReader;

public final class PendingRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.requests.PendingRequestsViewModel";
  }

  public static final class InstanceHolder {
    static {
      new PendingRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
