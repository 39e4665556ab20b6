/*
 * Holds everything the identity sharing-permission screen renders: the cloak's name and thumbnail,
 * the identifier rows with their selection flags, the identifier types on offer, and flags for
 * loading, link generation and full permission. Two ready-made instances serve as starting points.
 * displayItems turns the rows into shared items, and hasFullPermission decides whether each row's
 * selection flag matters.
 */
package app.android.cloaked.features.identity.detail.sharing.permission

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.sharing.common.ShareIdentifierUiItem
import app.android.cloaked.features.identity.detail.sharing.common.collectShareIdentifierTypes
import app.android.cloaked.features.identity.detail.sharing.common.toSharedItem

data class ShareIdentityPermissionUiState(
    val cloakName: String,
    val thumbnailUiModel: IdentityThumbnailUiModel?,
    val identifierItems: List<ShareIdentifierUiItem>,
    val availableIdentifiersTypes: List<ShareIdentifierType>,
    val showLoader: Boolean,
    val enableGenerateLink: Boolean,
    val isAlreadyGenerated: Boolean,
    val hasFullPermission: Boolean,
) {
    companion object {
        /**
         * Filled from Cloak.SAMPLE, with no rows and every flag false; the fake view model starts
         * from this state.
         */
        val DEFAULT =
            ShareIdentityPermissionUiState(
                cloakName = Cloak.SAMPLE.name,
                thumbnailUiModel = Cloak.SAMPLE.toThumbnailUiModel(),
                identifierItems = emptyList(),
                availableIdentifiersTypes = Cloak.SAMPLE.collectShareIdentifierTypes(),
                showLoader = false,
                enableGenerateLink = false,
                isAlreadyGenerated = false,
                hasFullPermission = false,
            )

        /**
         * The blank counterpart of DEFAULT: an empty name and empty lists, no thumbnail, and every
         * flag false.
         */
        val EMPTY =
            ShareIdentityPermissionUiState(
                cloakName = "",
                thumbnailUiModel = null,
                identifierItems = emptyList(),
                availableIdentifiersTypes = emptyList(),
                showLoader = false,
                enableGenerateLink = false,
                isAlreadyGenerated = false,
                hasFullPermission = false,
            )
    }

    // With full permission every identifier is shared, otherwise only the selected ones.
    val displayItems: List<IdentitySharedItem>
        get() =
            if (hasFullPermission) {
                // The isSelected flag is ignored on this branch.
                identifierItems.map { it.toSharedItem() }
            } else {
                // For example, rows A (selected), B (unselected) and C (selected) without full
                // permission give shared items for A and C, in row order. No rows give an empty
                // list. The list is rebuilt on every read.
                identifierItems
                    .filter { it.isSelected }
                    .map { it.toSharedItem() }
            }
}
