/*
 * Promo code input state, which allows submission only for non-empty input with no error shown.
 */
package app.android.cloaked.features.paywall

data class PromoCodeUiState(
    val currentInput: String,
    val showError: Boolean) {
    val canSubmit: Boolean = currentInput.isNotEmpty() && !showError

    fun withErrorShown(): PromoCodeUiState = copy(showError = true)
}
