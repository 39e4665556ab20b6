/*
 * Stateless CardTransactionListViewModelFactory implementation; create takes the card id as a
 * boxed Long.
 */
package app.android.cloaked.features.wallet.transactions.list;

public final class CardTransactionListViewModelFactory_Impl implements CardTransactionListViewModelFactory {
  @Override
  public final CardTransactionListViewModel create(Long cardId) {
    throw null;
  }
}
