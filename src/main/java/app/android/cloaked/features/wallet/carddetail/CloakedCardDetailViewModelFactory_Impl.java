/*
 * Implements CloakedCardDetailViewModelFactory, whose create takes a card id as a long and a
 * boolean flag.
 */
package app.android.cloaked.features.wallet.carddetail;

public final class CloakedCardDetailViewModelFactory_Impl implements CloakedCardDetailViewModelFactory {
  @Override
  public final CloakedCardDetailViewModel create(long cloakedCardId, boolean isNewlyCreated) {
    throw null;
  }
}
