/*
 * Binds one contact's ContactUiState to a callback, so a click passes that state along.
 */
package app.android.cloaked.features.identity.detail.contacts

class BlockedContactClick(
    private val onClick: (ContactUiState) -> Unit,
    private val uiState: ContactUiState
) : () -> Unit {
    override fun invoke() = onClick(uiState)
}
