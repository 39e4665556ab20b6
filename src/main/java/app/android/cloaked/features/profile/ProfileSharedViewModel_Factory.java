/*
 * Provider class for the shared profile view model that holds no fields or dependencies.
 */
package app.android.cloaked.features.profile;

import providers.Factory;

public final class ProfileSharedViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
