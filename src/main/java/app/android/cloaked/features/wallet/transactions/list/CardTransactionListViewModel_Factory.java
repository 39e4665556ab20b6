/*
 * Declares an empty final class with no fields or methods.
 */
package app.android.cloaked.features.wallet.transactions.list;

public final class CardTransactionListViewModel_Factory {
}
