package app.android.cloaked.features.wallet.home.cards;

import inject.PropertyTypeReader;

/**
 * Implements PropertyTypeReader; get cannot return a value, because throwing null raises a
 * NullPointerException.
 */
public final class GetAllCloakedCardsUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
