/*
 * Lazy-list item for the transactions header. It passes the header the filter-active flag from
 * state and the filter-click callback from actions, and uses the padding field as the header's
 * alpha.
 */
package app.android.cloaked.features.wallet.carddetail

import H.LazyItemScope

import androidx.compose.ui.Modifier

import app.android.cloaked.features.wallet.transactions.CardTransactionsHeader

import c0.Composer

import r0.AlphaKt

class CloakedCardDetailTransactionsItem(
    private val state: TransactionsUiState,
    private val actions: TransactionsListActions,
    private val padding: Float
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When the masked changed bits equal 16 and the composer can skip, the header keeps its
        // previous output.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val hasFilterActive = state.hasFilterActive
            val onFilterTransactionsClicked = actions.onFilterTransactionsClicked
            // Because padding is applied as alpha, a value of 0 makes the header invisible while
            // it still occupies its layout space.
            CardTransactionsHeader(
                0,
                0,
                composer,
                AlphaKt.alpha(Modifier.Companion, padding),
                onFilterTransactionsClicked,
                hasFilterActive
            )
        }
    }
}
