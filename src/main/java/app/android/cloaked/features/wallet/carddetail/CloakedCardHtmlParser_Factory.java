/*
 * Implements PropertyTypeReader by building a CloakedCardHtmlParser on demand.
 */
package app.android.cloaked.features.wallet.carddetail;

import inject.PropertyTypeReader;

public final class CloakedCardHtmlParser_Factory implements PropertyTypeReader {
  /**
   * No instance is cached here: each call constructs and returns a new parser, so two calls never
   * share one.
   */
  @Override
  public final Object get() {
    return new CloakedCardHtmlParser();
  }

  /**
   * The JVM initializes INSTANCE lazily, once, when this holder class is first used.
   */
  public static final class InstanceHolder {
    private static final CloakedCardHtmlParser_Factory INSTANCE = new CloakedCardHtmlParser_Factory();

    private InstanceHolder() {}
  }
}
