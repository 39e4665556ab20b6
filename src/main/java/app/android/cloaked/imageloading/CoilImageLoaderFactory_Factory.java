package app.android.cloaked.imageloading;

import xb.b_2;

/**
 * Final class implementing b_2; get(), declared to return Object, is its only member.
 */
public final class CoilImageLoaderFactory_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
