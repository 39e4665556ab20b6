/*
 * The row model for simple identity lists, built from a cloak by toSimpleIdentityListItem.
 */
package app.android.cloaked.features.identity.components

import java.time.LocalDateTime

/**
 * One identity in a plain list (select, recently used, search): sample marks the protected sample
 * identity.
 */
data class SimpleIdentityListItem(
    val identityId: Long,
    val thumbnail: IdentityThumbnailUiModel,
    val title: String,
    val subtitle: String,
    val website: String?,
    val createdAt: LocalDateTime,
    val sample: Boolean,
) {
    companion object {
        /**
         * A fixed sample entry with id 0. Its createdAt is taken once, when the companion object
         * is initialised, and keeps that time afterwards.
         */
        val sample = SimpleIdentityListItem(
            identityId = 0L,
            thumbnail = IdentityThumbnailUiModel.placeholder,
            title = "Sample identity",
            subtitle = "sample.com",
            website = "sample.com",
            createdAt = LocalDateTime.now(),
            sample = true,
        )
    }
}
