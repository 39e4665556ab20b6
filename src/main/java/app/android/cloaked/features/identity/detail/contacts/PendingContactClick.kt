/*
 * Keeps a ContactUiState with its callback so that invoking the click hands that state over.
 */
package app.android.cloaked.features.identity.detail.contacts

class PendingContactClick(
    private val onClick: (ContactUiState) -> Unit,
    private val uiState: ContactUiState
) : () -> Unit {
    override fun invoke() = onClick(uiState)
}
