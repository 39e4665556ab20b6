/*
 * Implements PropertyTypeReader with one no-argument get method declared to return a plain Object.
 */
package app.android.cloaked.features.wallet.carddetail.settings;

import inject.PropertyTypeReader;

public final class UpdateCloakedCardSettingsUseCase_Factory implements PropertyTypeReader {
  @Override
public final Object get() { throw null; }
}
