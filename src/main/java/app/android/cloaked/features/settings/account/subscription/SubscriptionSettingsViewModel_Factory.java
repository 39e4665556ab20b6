package app.android.cloaked.features.settings.account.subscription;

import xb.b_2;

/**
 * Every call to get() throws instead of returning a value.
 */
public final class SubscriptionSettingsViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
