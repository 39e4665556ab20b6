/*
 * Factory whose get() returns nothing; each call raises NullPointerException because it throws a
 * null reference.
 */
package app.android.cloaked.features.identity.detail.initactivity;

import inject.PropertyTypeReader;

public final class ComposeActivityBottomSheetViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
