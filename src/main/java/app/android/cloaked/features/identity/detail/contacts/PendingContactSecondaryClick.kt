/*
 * When invoked, forwards the stored ContactUiState to the stored callback and returns its result.
 */
package app.android.cloaked.features.identity.detail.contacts

class PendingContactSecondaryClick(
    private val onClick: (ContactUiState) -> Unit,
    private val uiState: ContactUiState
) : () -> Unit {
    override fun invoke() = onClick(uiState)
}
