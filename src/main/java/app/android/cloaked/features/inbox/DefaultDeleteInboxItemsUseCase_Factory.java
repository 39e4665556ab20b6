/*
 * Implements PropertyTypeReader for the inbox package through one get() override typed to return
 * Object.
 */
package app.android.cloaked.features.inbox;

import inject.PropertyTypeReader;

public final class DefaultDeleteInboxItemsUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
