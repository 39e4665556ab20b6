/*
 * Implements PropertyTypeReader, but its get() never returns an object: throw null raises a
 * NullPointerException on every call.
 */
package app.android.cloaked.features.activity.detail.files.viewer;

import provider.PropertyTypeReader;

public final class FileViewerScreenViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
