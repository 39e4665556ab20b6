/*
 * Holds the card list state; it counts as empty only after loading finishes.
 */
package app.android.cloaked.features.wallet.home.cards

import app.android.cloaked.features.wallet.common.CloakedCardUiModel

data class CloakedCardListUiState(
    val cloakedCards: List<CloakedCardUiModel.Obfuscated>,
    val isLoading: Boolean,
) {
    val isEmpty = cloakedCards.isEmpty() && !isLoading
}
