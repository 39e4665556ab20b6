package app.android.cloaked.domain.entities

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * An identity's share: the shared items, the keys they are encrypted with and the link's terms.
 */
@Parcelize
data class IdentitySharedData(
    val id: Long,
    val items: List<IdentitySharedItem>,
    val keys: ShareEncryptionKeys,
    val isOneTimeView: Boolean,
    val hasFullPermission: Boolean,
    val url: String,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val expiresAt: ZonedDateTime,
) : Parcelable
