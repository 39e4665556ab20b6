/*
 * Assisted-injection factory that builds a CardTransactionListViewModel for a given, possibly
 * null, time window.
 */
package app.android.cloaked.features.wallet.transactions.list
import dagger.assisted.AssistedFactory

@AssistedFactory
interface CardTransactionListViewModelFactory {
    fun create(
        timeWindow: Long?
    ): CardTransactionListViewModel
}
