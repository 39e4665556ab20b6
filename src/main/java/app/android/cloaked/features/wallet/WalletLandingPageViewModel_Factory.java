/*
 * Implements PropertyTypeReader through a single get method declared to return Object.
 */
package app.android.cloaked.features.wallet;

import inject.PropertyTypeReader;

public final class WalletLandingPageViewModel_Factory implements PropertyTypeReader {
  @Override
public final Object get() { throw null; }
}
