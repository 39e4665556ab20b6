/*
 * Implements PropertyTypeReader with one no-argument get method declared to return a plain Object.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct;

import inject.PropertyTypeReader;

public final class SelfDestructSettingViewModel_Factory implements PropertyTypeReader {
  @Override
public final Object get() { throw null; }
}
