package app.android.cloaked.domain.entities

/**
 * One item of a shared identity; content depends on the kind of item.
 */
sealed class IdentitySharedItem {
    abstract val id: ShareIdentifierId
    abstract val label: String
    abstract val isSensitive: Boolean
    abstract val type: ShareIdentifierType
    abstract val content: Any

    data class IdentitySharedTextItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val isSensitive: Boolean,
        override val type: ShareIdentifierType,
        override val content: String,
    ) : IdentitySharedItem()

    data class IdentitySharedAddressItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val isSensitive: Boolean,
        override val type: ShareIdentifierType,
        override val content: Address,
    ) : IdentitySharedItem()

    data class IdentitySharedTotpItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val isSensitive: Boolean,
        override val type: ShareIdentifierType,
        override val content: TotpSecretData,
    ) : IdentitySharedItem()
}
