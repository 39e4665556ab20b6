/*
 * Implements PropertyTypeReader with one no-argument get method declared to return a plain Object.
 */
package app.android.cloaked.features.wallet.carddetail.settings.delete;

import inject.PropertyTypeReader;

public final class DeleteCloakedCardUseCase_Factory implements PropertyTypeReader {
  @Override
public final Object get() { throw null; }
}
