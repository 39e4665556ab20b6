/*
 * Stateless CardTransactionTimeWindowListViewModelFactory implementation whose create method
 * receives the card id as a boxed Long.
 */
package app.android.cloaked.features.wallet.transactions.timewindows;

public final class CardTransactionTimeWindowListViewModelFactory_Impl implements CardTransactionTimeWindowListViewModelFactory {
  @Override
  public final CardTransactionTimeWindowListViewModel create(Long cardId) {
    throw null;
  }
}
