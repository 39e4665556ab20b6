/*
 * Provider class for the subscription packages use case; it holds no dependencies to construct one
 * from.
 */
package app.android.cloaked.features.paywall;

import providers.Factory;

public final class GetSubscriptionPackagesUseCase_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
