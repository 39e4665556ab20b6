/*
 * Holds a callback and a ContactUiState and, when invoked, passes that state to the callback.
 */
package app.android.cloaked.features.identity.detail.contacts

class BlockedContactSecondaryClick(
    private val onClick: (ContactUiState) -> Unit,
    private val uiState: ContactUiState
) : () -> Unit {
    override fun invoke() = onClick(uiState)
}
