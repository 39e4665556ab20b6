/*
 * Holds the sharing sync result, a flag for deleting the link plus a per-item comparison, and
 * derives sharedItems from that comparison; EMPTY has no items and no deletion.
 */
package app.android.cloaked.features.identity.detail.sharing.sync

import app.android.cloaked.domain.entities.IdentitySharedItem

data class IdentitySharingSyncState(
    val deleteLink: Boolean,
    val comparisonState: List<IdentitySharingComparisonState>,
) {
    companion object {
        val EMPTY = IdentitySharingSyncState(
            deleteLink = false,
            comparisonState = listOf(),
        )
    }

    val sharedItems: List<IdentitySharedItem>
        get() {
            // Changed items come first, then unchanged ones, each group in its original order; for
            // example [A unchanged, B changed, C unchanged] gives [B, A, C]. When nothing changed,
            // including an empty comparison, the result is empty.
            return if (comparisonState.none { it.changed })
                emptyList()
            else
                comparisonState
                    .filter { !it.changed }
                    .map { it.item }
                    .let {
                        comparisonState
                            .filter { it.changed }
                            .map { it.item } + it
                    }
        }
}
