package app.android.cloaked.features.wallet.home.search;

import inject.PropertyTypeReader;

/**
 * Implements PropertyTypeReader; get always ends in a NullPointerException, since it throws null.
 */
public final class SearchForCloakedCardsUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
