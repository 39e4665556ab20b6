/*
 * Models the screen's three states: waiting for a URL, showing the page, or failed.
 */
package app.android.cloaked.features.wallet.fundingsource.create.stripe

sealed interface CreateStripeFundingSourceUiState {
  data object Loading : CreateStripeFundingSourceUiState

  data class Ready(val url: String) : CreateStripeFundingSourceUiState

  data object Error : CreateStripeFundingSourceUiState
}
