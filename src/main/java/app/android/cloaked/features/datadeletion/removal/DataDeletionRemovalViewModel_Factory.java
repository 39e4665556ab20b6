/*
 * A field-free PropertyTypeReader with one no-argument get override.
 */
package app.android.cloaked.features.datadeletion.removal;

import injection.PropertyTypeReader;

public final class DataDeletionRemovalViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
