package app.android.cloaked.features.wallet.kyc.intro;

import inject.PropertyTypeReader;

/**
 * Implements PropertyTypeReader, but get never yields an object: throwing null raises a
 * NullPointerException.
 */
public final class CardsIntroductionViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
