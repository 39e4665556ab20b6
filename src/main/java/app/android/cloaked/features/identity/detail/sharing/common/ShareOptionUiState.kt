/*
 * Tells the identity screen whether to offer sharing and carries any existing shared data; hidden
 * turns both off.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import app.android.cloaked.domain.entities.IdentitySharedData

data class ShareOptionUiState(
    val showOption: Boolean,
    val sharedData: IdentitySharedData?
) {
    /**
     * Set once in the constructor, so a copy with new sharedData recomputes it.
     */
    val hasSharedData: Boolean = sharedData != null

    companion object {
        val hidden =
            ShareOptionUiState(
                sharedData = null,
                showOption = false
            )
    }
}
