/*
 * Describes the identity for a new card: id and website URL may be null, while name and thumbnail
 * are always set.
 */
package app.android.cloaked.features.wallet.create

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

data class SelectOrCreateIdentityData(
    val identityId: Long?,
    val websiteUrl: String?,
    val name: String,
    val thumbnail: IdentityThumbnailUiModel
) {
    companion object {
        /**
         * Blank default, as used by the create card preview.
         */
        val empty = SelectOrCreateIdentityData(
            identityId = null,
            websiteUrl = null,
            name = "",
            thumbnail = IdentityThumbnailUiModel.placeholder,
        )
    }
}
