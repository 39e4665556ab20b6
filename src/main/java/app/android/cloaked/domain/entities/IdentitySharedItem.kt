/*
 * A sealed hierarchy of shared identity items whose subclasses differ only in the type of content:
 * text, an Address or a TotpSecretData.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One item of a shared identity; content depends on the kind of item.
 */
sealed class IdentitySharedItem : Parcelable {
    abstract val id: ShareIdentifierId
    abstract val label: String
    abstract val isSensitive: Boolean
    abstract val type: ShareIdentifierType
    /**
     * Declared as Any and narrowed by each subclass, so code holding the base type must match the
     * subclass to use content as a String, Address or TotpSecretData.
     */
    abstract val content: Any

    @Parcelize
    data class IdentitySharedTextItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val isSensitive: Boolean,
        override val type: ShareIdentifierType,
        override val content: String,
    ) : IdentitySharedItem()

    @Parcelize
    data class IdentitySharedAddressItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val isSensitive: Boolean,
        override val type: ShareIdentifierType,
        override val content: Address,
    ) : IdentitySharedItem()

    @Parcelize
    data class IdentitySharedTotpItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val isSensitive: Boolean,
        override val type: ShareIdentifierType,
        override val content: TotpSecretData,
    ) : IdentitySharedItem()
}
