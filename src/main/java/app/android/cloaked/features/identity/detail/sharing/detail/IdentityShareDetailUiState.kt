/*
 * Holds everything the sharing detail screen renders for one share: the identity's name and
 * thumbnail, the share data with its keys, link and times, flags for the refresh and publish
 * actions, and which identifier types can be shared. The view model starts from EMPTY and copies
 * in each change, while SAMPLE feeds the fake view model.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.ShareEncryptionKeys
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.sharing.common.collectShareIdentifierTypes
import java.time.ZonedDateTime

/**
 * showPublishChangesAction marks that sharedData holds unpublished edits, updatedExpiryInfo marks
 * that the expiry was among them, and allowRefreshing gates the refresh action.
 */
data class IdentityShareDetailUiState(
    val cloakName: String,
    val thumbnailUiModel: IdentityThumbnailUiModel?,
    val sharedData: IdentitySharedData,
    val allowRefreshing: Boolean,
    val showPublishChangesAction: Boolean,
    val updatedExpiryInfo: Boolean,
    val availableIdentifiersTypes: List<ShareIdentifierType>,
) {
    /**
     * This is a body property, so every copy() runs the initializer again and it always matches
     * the current sharedData.
     */
    val sharedDataEnabled = sharedData.hasFullPermission
    companion object {
        /**
         * Companion values are built once, when the companion is first used. ZonedDateTime.now()
         * therefore captures that moment, and createdAt, updatedAt and expiresAt agree up to the
         * time between the calls. Without full permission, sharedDataEnabled is false.
         */
        val EMPTY =
            IdentityShareDetailUiState(
                cloakName = Cloak.SAMPLE.name,
                thumbnailUiModel = Cloak.SAMPLE.toThumbnailUiModel(),
                sharedData =
                    IdentitySharedData(
                        0L,
                        items = emptyList(),
                        keys =
                            ShareEncryptionKeys(
                                privateKey = "",
                                publicKey = "",
                                salt = "",
                                password = "",
                            ),
                        false,
                        hasFullPermission = false,
                        url = "",
                        createdAt = ZonedDateTime.now(),
                        updatedAt = ZonedDateTime.now(),
                        expiresAt = ZonedDateTime.now(),
                    ),
                allowRefreshing = true,
                showPublishChangesAction = false,
                updatedExpiryInfo = false,
                availableIdentifiersTypes = listOf(),
            )

        /**
         * Same shape as EMPTY, but with a link, the publish action shown, expiry three days after
         * creation, and identifier types taken from the sample cloak.
         */
        val SAMPLE =
            IdentityShareDetailUiState(
                cloakName = Cloak.SAMPLE.name,
                thumbnailUiModel = Cloak.SAMPLE.toThumbnailUiModel(),
                sharedData =
                    IdentitySharedData(
                        0L,
                        items = emptyList(),
                        keys =
                            ShareEncryptionKeys(
                                privateKey = "",
                                publicKey = "",
                                salt = "",
                                password = "",
                            ),
                        false,
                        hasFullPermission = false,
                        url = "test.link/fsdf8hfs9524",
                        createdAt = ZonedDateTime.now(),
                        updatedAt = ZonedDateTime.now(),
                        expiresAt = ZonedDateTime.now().plusDays(3L),
                    ),
                allowRefreshing = true,
                showPublishChangesAction = true,
                updatedExpiryInfo = false,
                availableIdentifiersTypes = Cloak.SAMPLE.collectShareIdentifierTypes(),
            )
    }
}
